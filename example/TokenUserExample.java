/*
 * Builds a user with two roles, resource codes and a token, prints its JSON under TokenView, View
 * and MockView, then reads the TokenView form back and prints its login id, role count and mock
 * flag. The tests expect TokenView to drop resource codes and the token, View to drop the login
 * id, and MockView to keep both.
 */
import com.calnelor.tenant.security.token.domain.TokenRole;
import com.calnelor.tenant.security.token.domain.TokenUser;
import com.calnelor.tenant.security.token.domain.view.TokenView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.geewit.core.jackson.view.View;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Builds a token user, prints it as JSON under each view, reads one form back and tells whether
 * it is a mock login.
 */
public class TokenUserExample {

    public static void main(String[] args) throws Exception {
        TokenRole admin = new TokenRole();
        // 2^53 + 1, which a double cannot hold exactly, so the role id is written as a JSON
        // string.
        admin.setId(9007199254740993L);
        TokenRole auditor = new TokenRole();
        auditor.setId(2L);

        TokenUser<TokenRole> user = new TokenUser<>();
        user.setId(1001L);
        user.setLoginId("mock_1001");
        user.setTenantId(7L);
        user.setTenantCode("acme");
        user.setTenantName("Acme");
        user.setUsername("alice");
        user.setRoles(new HashSet<>(Arrays.asList(admin, auditor)));
        user.setResourceCodes(new HashSet<>(Arrays.asList("order:read", "order:write")));
        user.setToken("header.payload.signature");

        ObjectMapper mapper = new ObjectMapper();
        String token = mapper.writerWithView(TokenView.class).writeValueAsString(user);
        System.out.println("TokenView: " + token);
        System.out.println("View:      " + mapper.writerWithView(View.class).writeValueAsString(user));
        System.out.println("MockView:  " + mapper.writerWithView(TokenView.MockView.class).writeValueAsString(user));

        // The anonymous TypeReference keeps the TokenRole type argument, so the roles are read as
        // TokenRole objects.
        TokenUser<TokenRole> read = mapper.readValue(token, new TypeReference<TokenUser<TokenRole>>() { });
        System.out.println("read back: login id " + read.getLoginId() + ", " + read.getRoles().size()
                + " roles, mock " + read.isMock());
    }
}
