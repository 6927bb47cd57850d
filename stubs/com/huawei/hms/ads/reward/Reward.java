// Stand-in for an HMS ad reward: a name and an amount; not the real SDK.
package com.huawei.hms.ads.reward;

public class Reward {
    private final String name;
    private final int amount;

    public Reward(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() { return name; }
    public int getAmount() { return amount; }

    @Override
    public String toString() { return "Reward{name=" + name + ", amount=" + amount + "}"; }
}
