/*
 * Describes the signed-in user carried by a token: identity, tenant, contact, role and resource
 * data, exposed through getters that Jackson serializes according to the active JSON view. Most
 * properties are shared by the View and TokenView views. The login id is limited to TokenView, the
 * resource codes are limited to View and TokenView.MockView, and the raw token is kept out of
 * JSON. A default method derives from the login id whether the login is a mock account.
 */
package com.calnelor.tenant.security.token.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.tenant.security.token.domain.view.TokenView;

import io.geewit.core.jackson.view.View;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public interface ITokenUser<R extends IRole> extends Serializable {

    @ApiModelProperty("用户ID")
    @JsonView({View.class, TokenView.class})
    Long getId();
    @ApiModelProperty("租户ID")
    @JsonView({View.class, TokenView.class})
    Long getTenantId();

    @ApiModelProperty("登录账号id")
    @JsonView({View.class, TokenView.class})
    Long getAccountId();

    @ApiModelProperty("用户code")
    @JsonView({View.class, TokenView.class})
    String getUserCode();

    @ApiModelProperty("租户id集合")
    @JsonView({View.class, TokenView.class})
    Set<Long> getTenantIds();

    @ApiModelProperty("租户编码")
    @JsonView({View.class, TokenView.class})
    String getTenantCode();

    @ApiModelProperty("租户名称")
    @JsonView({View.class, TokenView.class})
    String getTenantName();

    @ApiModelProperty("登录用户名")
    @JsonView({View.class, TokenView.class})
    String getUsername();

    @ApiModelProperty("手机")
    @JsonView({View.class, TokenView.class})
    String getMobile();

    @ApiModelProperty("邮箱")
    @JsonView({View.class, TokenView.class})
    String getEmail();
    @ApiModelProperty("用户名称")
    @JsonView({View.class, TokenView.class})
    String getUserName();
    /**
     * Named without a get prefix and marked ignored, so the token string is never written as a
     * JSON property.
     */
    @JsonIgnore
    @ApiModelProperty("jwt token")
    String token();
    @ApiModelProperty("用户角色集合")
    @JsonView({View.class, TokenView.class})
    Set<R> getRoles();

    @ApiModelProperty("登录id")
    @JsonView(TokenView.class)
    String getLoginId();

    @ApiModelProperty("模块名称集合")
    @JsonView({View.class, TokenView.class})
    String getModules();

    @ApiModelProperty("用户资源码集合")
    @JsonView({View.class, TokenView.MockView.class})
    Set<String> getResourceCodes();

    @ApiModelProperty("登录帐号")
    @JsonView({View.class, TokenView.class})
    String getLoginName();

    /**
     * True only for a non-blank login id whose trimmed form starts with mock_. For example, "
     * mock_7" gives true, while "user_mock_7" and null both give false.
     */
    @ApiModelProperty("是否是模拟账号")
    default boolean isMock(){
        return StringUtils.isNotBlank(getLoginId()) && getLoginId().trim().startsWith("mock_");
    }
}
