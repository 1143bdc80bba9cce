package com.calnelor.tenant.security.token.domain.view;

/**
 * JSON view of the properties carried in a login token.
 */
public interface TokenView {

    /**
     * JSON view of a mock login's token: every TokenView property and the resource codes too.
     */
    interface MockView extends TokenView {
    }
}
