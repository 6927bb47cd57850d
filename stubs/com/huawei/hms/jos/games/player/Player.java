// Stand-in for the HMS game player: the signed-in account's ids plus made-up signatures; not the real SDK.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player {
    private final AuthAccount account;
    private final String playerId;
    private final String signTs;

    public Player(AuthAccount account, String playerId, String signTs) {
        this.account = account;
        this.playerId = playerId;
        this.signTs = signTs;
    }

    public String getPlayerId() { return playerId; }
    public String getUnionId() { return account.getUnionId(); }
    public String getOpenId() { return account.getOpenId(); }
    public String getAccessToken() { return account.getAccessToken(); }
    /**
     * Always 1 here; the real player reports the account's level.
     */
    public int getLevel() { return 1; }
    public String getPlayerSign() { return "playerSign-" + playerId + "-" + signTs; }
    public String getOpenIdSign() { return "openIdSign-" + account.getOpenId() + "-" + signTs; }
    public String getSignTs() { return signTs; }
}
