// Stand-in for the HMS players client: the player of the in-memory account, keeps the last role; not the real SDK.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import java.util.UUID;

public class PlayersClient {
    private static final String PLAYER_ID = UUID.randomUUID().toString();
    private static PlayerRoleInfo lastRole;

    /** Test control: the role last passed to savePlayerRole. */
    public static PlayerRoleInfo getLastRole() { return lastRole; }

    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        AuthAccount account = AccountAuthManager.getSignedInAccount();
        if (account == null) {
            return Task.failed(new ApiException(new Status(7400))); // not signed in
        }
        return Task.succeeded(new Player(account, PLAYER_ID, String.valueOf(System.currentTimeMillis())));
    }

    public Task<Void> savePlayerRole(PlayerRoleInfo role) {
        lastRole = role;
        return Task.succeeded(null);
    }
}
