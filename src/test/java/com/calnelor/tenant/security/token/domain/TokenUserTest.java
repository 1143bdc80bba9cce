/*
 * Checks TokenUser's JSON output under each view, its reading with and without a view, its mock
 * check and its Java serialization. The fixture puts 2^53 + 1 in every id, so each test shows
 * whether the ids survive exactly. write serializes a new fixture under a view and parses the
 * result into a tree, so the assertions look at keys and node types, not at raw text.
 */
package com.calnelor.tenant.security.token.domain;

import com.calnelor.tenant.security.token.domain.view.TokenView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.TextNode;

import io.geewit.core.jackson.view.View;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TokenUserTest {

    /**
     * 2^53 + 1 is the smallest positive long a double cannot hold. Written as a JSON number, it
     * would come back as 9007199254740992 through a double-based parser.
     */
    private static final long BIG_ID = 9007199254740993L;

    private final ObjectMapper mapper = new ObjectMapper();

    private static TokenRole role(long id) {
        TokenRole role = new TokenRole();
        role.setId(id);
        return role;
    }

    /**
     * A new user is built on each call, so no test sees another test's changes. One role shares
     * BIG_ID and the other is small, so both sizes of id are covered.
     */
    private static TokenUser<TokenRole> user() {
        TokenUser<TokenRole> user = new TokenUser<>();
        user.setId(BIG_ID);
        user.setTenantId(BIG_ID);
        user.setAccountId(BIG_ID);
        user.setLoginId("mock_1");
        user.setRoles(new HashSet<>(Arrays.asList(role(BIG_ID), role(2L))));
        user.setResourceCodes(Collections.singleton("order:read"));
        user.setToken("jwt");
        return user;
    }

    private JsonNode write(Class<?> view) throws Exception {
        return mapper.readTree(mapper.writerWithView(view).writeValueAsString(user()));
    }

    @Test
    void tokenViewWritesLoginIdAndIdsAsStringsButNoResourceCodesNullsOrToken() throws Exception {
        JsonNode json = write(TokenView.class);
        assertEquals("mock_1", json.get("loginId").asText());
        assertFalse(json.has("resourceCodes"));
        for (String key : Arrays.asList("id", "tenantId", "accountId")) {
            // isTextual proves the id was written as a string, not as a number that prints the
            // same. The key serves as the failure message.
            assertTrue(json.get(key).isTextual(), key);
            assertEquals(String.valueOf(BIG_ID), json.get(key).asText(), key);
        }
        // findValues gathers every role's id. Comparing them as a set ignores the order in which
        // the HashSet wrote the roles.
        Set<JsonNode> roleIds = new HashSet<>(json.get("roles").findValues("id"));
        assertEquals(new HashSet<>(Arrays.asList(new TextNode("2"), new TextNode(String.valueOf(BIG_ID)))), roleIds);
        assertFalse(json.has("email"));
        // The fixture sets a token, yet this view must leave it out.
        assertFalse(json.has("token"));
    }

    @Test
    void plainViewLeavesLoginIdOutAndWritesResourceCodes() throws Exception {
        JsonNode json = write(View.class);
        // Under View the login id must be absent while resourceCodes is present; only MockView,
        // below, shows both.
        assertFalse(json.has("loginId"));
        assertEquals("order:read", json.get("resourceCodes").get(0).asText());
    }

    @Test
    void mockViewWritesLoginIdAndResourceCodes() throws Exception {
        JsonNode json = write(TokenView.MockView.class);
        assertEquals("mock_1", json.get("loginId").asText());
        assertEquals("order:read", json.get("resourceCodes").get(0).asText());
    }

    @Test
    void readsJsonBackWithAndWithoutView() throws Exception {
        // The ids arrive as strings, and unknown keys appear at both the user and the role level,
        // so reading must accept both.
        String json = "{\"id\":\"9007199254740993\",\"loginId\":\"mock_1\",\"token\":\"jwt\",\"unknown\":1,"
                + "\"roles\":[{\"id\":\"2\",\"unknown\":1}]}";
        TypeReference<TokenUser<TokenRole>> type = new TypeReference<TokenUser<TokenRole>>() { };

        TokenUser<TokenRole> read = mapper.readValue(json, type);
        assertEquals(BIG_ID, read.getId());
        assertEquals("mock_1", read.getLoginId());
        // The JSON carries a token, yet after reading it must still be null.
        assertNull(read.token());
        TokenRole role = read.getRoles().iterator().next();
        assertEquals(2L, role.getId());

        // A reader bound to View skips loginId but must still set id.
        TokenUser<TokenRole> plain = mapper.readerWithView(View.class).forType(type).readValue(json);
        assertEquals(BIG_ID, plain.getId());
        assertNull(plain.getLoginId());
    }

    @Test
    void isMockNeedsTrimmedLoginIdStartingWithMockPrefix() {
        TokenUser<TokenRole> user = new TokenUser<>();
        // Leading spaces are trimmed before the prefix check, so "  mock_1" counts as a mock.
        for (String mock : Arrays.asList("mock_1", "  mock_1")) {
            user.setLoginId(mock);
            assertTrue(user.isMock(), mock);
        }
        // The prefix check is case-sensitive and needs the underscore. A null or blank login id
        // must give false and must not throw.
        for (String other : Arrays.asList("MOCK_1", "xmock_1", "mock1", null, "  ")) {
            user.setLoginId(other);
            assertFalse(user.isMock(), other);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void javaSerializationKeepsIdsLoginIdAndRoles() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream, which flushes every byte into the buffer before it
        // is read back.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(user());
        }
        TokenUser<TokenRole> read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // readObject returns Object and generics are erased, so this cast cannot be checked.
            read = (TokenUser<TokenRole>) in.readObject();
        }
        assertEquals(BIG_ID, read.getId());
        assertEquals("mock_1", read.getLoginId());
        // The role ids are compared as a set because a HashSet keeps no fixed order.
        assertEquals(new HashSet<>(Arrays.asList(2L, BIG_ID)),
                read.getRoles().stream().map(TokenRole::getId).collect(Collectors.toSet()));
    }
}
