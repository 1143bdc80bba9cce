/*
 * A role is known only by its id, which both JSON views expose, and it must be Java-serializable.
 */
package com.calnelor.tenant.security.token.domain;

import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.tenant.security.token.domain.view.TokenView;

import io.geewit.core.jackson.view.View;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * A role of a token user.
 */
public interface IRole extends Serializable {

    @ApiModelProperty("角色ID")
    @JsonView({View.class, TokenView.class})
    Long getId();
}
