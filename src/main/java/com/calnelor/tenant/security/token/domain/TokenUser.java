/*
 * Mutable Jackson-mapped implementation of the token user, holding each property in a protected
 * field with a plain getter and setter. JSON views on the fields and setters decide which
 * properties are read or written under View, TokenView or TokenView.MockView. Null fields are left
 * out of the output and unknown incoming keys are skipped. The three Long identifiers are written
 * as JSON strings, and the token is held only in memory, never mapped to or from JSON. Getters
 * return the stored references, so a caller that changes a returned set changes this user.
 */
package com.calnelor.tenant.security.token.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.calnelor.tenant.security.token.domain.view.TokenView;

import io.geewit.core.jackson.view.View;
import io.swagger.annotations.ApiModelProperty;

import java.util.Set;

/**
 * ignoreUnknown lets token payloads with extra keys still deserialize. NON_NULL means an unset
 * field, such as a missing email, produces no key at all rather than a null value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TokenUser<R extends TokenRole> implements ITokenUser<R> {

    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("用户ID")
    protected Long id;

    /**
     * Restricted to TokenView, so output under View alone carries no login id. A user read back
     * with a View-only reader therefore has a null login id, and isMock returns false.
     */
    @JsonView(TokenView.class)
    @ApiModelProperty("登录id")
    protected String loginId;

    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("当前租户ID")
    protected Long tenantId;

    @JsonView({View.class, TokenView.class})
    protected String tenantCode;

    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("租户名称")
    protected String tenantName;

    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("登录账号id")
    protected Long accountId;

    /**
     * username and userName are separate properties that differ only in letter case, and their
     * setters carry no view annotation, unlike most other setters here.
     */
    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("登录用户名")
    protected String username;

    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("手机")
    protected String mobile;

    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("邮箱")
    protected String email;

    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("用户名称")
    protected String userName;

    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("用户code")
    protected String userCode;

    @JsonView(TokenView.class)
    @ApiModelProperty("租户id集合")
    protected Set<Long> tenantIds;

    /**
     * R is bounded by TokenRole, so a subclass can fix a richer role type while getRoles still
     * satisfies the interface.
     */
    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("用户角色id集合")
    protected Set<R> roles;

    /**
     * Resource codes use TokenView.MockView instead of TokenView, so they are written only when
     * the active view is, or extends, View or MockView.
     */
    @JsonView({View.class, TokenView.MockView.class})
    @ApiModelProperty("资源码集合")
    protected Set<String> resourceCodes;

    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("过滤组织code集合")
    protected String modules;

    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("登录帐号")
    protected String loginName;

    /**
     * The token is ignored both here and on setToken, so it can only be set from code and never
     * appears in serialized output or comes from parsed input.
     */
    @JsonIgnore
    @ApiModelProperty("jwt token")
    protected String token;

    @Override
    public Set<Long> getTenantIds() {
        return tenantIds;
    }

    /**
     * ToStringSerializer writes the id as text: 1234567890123456789 becomes "1234567890123456789".
     * Readers that parse JSON numbers as doubles then keep every digit beyond 2^53.
     */
    @Override
    @JsonSerialize(using= ToStringSerializer.class)
    public Long getId() {
        return id;
    }

    @Override
    public String getLoginId() {
        return loginId;
    }

    @Override
    @JsonSerialize(using=ToStringSerializer.class)
    public Long getTenantId() {
        return tenantId;
    }

    @Override
    public String getTenantCode() {
        return tenantCode;
    }

    @Override
    public String getTenantName() {
        return tenantName;
    }

    @Override
    @JsonSerialize(using = ToStringSerializer.class)
    public Long getAccountId() {
        return accountId;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserCode() {
        return userCode;
    }

    @Override
    public Set<R> getRoles() {
        return roles;
    }

    @Override
    public Set<String> getResourceCodes() {
        return resourceCodes;
    }

    @Override
    public String getModules() {
        return modules;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    @JsonIgnore
    public String token() {
        return token;
    }

    @Override
    public String getLoginName() {
        return loginName;
    }

    /**
     * Views on setters apply when JSON is read with a view. A property is set only if the reader's
     * view matches one listed here; otherwise its field stays null.
     */
    @JsonView({View.class, TokenView.class})
    public void setId(Long id) {
        this.id = id;
    }

    @JsonView(TokenView.class)
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    @JsonView({View.class, TokenView.class})
    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    @JsonView({View.class, TokenView.class})
    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    @JsonView({View.class, TokenView.class})
    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    @JsonView({View.class, TokenView.class})
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    @JsonView({View.class, TokenView.class})
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @JsonView({View.class, TokenView.class})
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonView({View.class, TokenView.class})
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @JsonView(TokenView.class)
    public void setTenantIds(Set<Long> tenantIds) {
        this.tenantIds = tenantIds;
    }

    @JsonView({View.class, TokenView.class})
    public void setRoles(Set<R> roles) {
        this.roles = roles;
    }

    @JsonView({View.class, TokenView.MockView.class})
    public void setResourceCodes(Set<String> resourceCodes) {
        this.resourceCodes = resourceCodes;
    }

    @JsonView({View.class, TokenView.class})
    public void setModules(String modules) {
        this.modules = modules;
    }

    @JsonView({View.class, TokenView.class})
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
    @JsonIgnore
    public void setToken(String token) {
        this.token = token;
    }
}
