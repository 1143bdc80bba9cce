/*
 * A concrete role that holds just an id. Jackson writes the id as a JSON string under either view
 * and reads it back. Java serialization applies through IRole.
 */
package com.calnelor.tenant.security.token.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.calnelor.tenant.security.token.domain.view.TokenView;

import io.geewit.core.jackson.view.View;
import io.swagger.annotations.ApiModelProperty;

/**
 * A role as a token user carries it. Unknown JSON properties are skipped on read and null fields
 * are left out of the written JSON, as for TokenUser.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TokenRole implements IRole {

    /**
     * Tagged with both views, so a writer bound to either view writes the id.
     */
    @JsonView({View.class, TokenView.class})
    @ApiModelProperty("角色ID")
    protected Long id;

    /**
     * Written as a JSON string for the same reason as TokenUser's id.
     */
    @Override
    @JsonSerialize(using = ToStringSerializer.class)
    public Long getId() {
        return id;
    }

    /**
     * The setter carries the same views, so a reader bound to View or TokenView still sets the id.
     * The tests expect a JSON string such as "2" to be read back as 2L.
     */
    @JsonView({View.class, TokenView.class})
    public void setId(Long id) {
        this.id = id;
    }
}
