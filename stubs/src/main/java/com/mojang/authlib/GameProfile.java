// Stand-in for authlib's com.mojang.authlib.GameProfile, written for this project.
package com.mojang.authlib;

import java.util.UUID;

/** A player's account identity: id and name. */
public class GameProfile {
    /**
     * This stub keeps only an id and a name, unlike authlib's GameProfile, which also carries a
     * property map.
     */
    private final UUID id;
    private final String name;
    public GameProfile(UUID id, String name) {
        if (id == null && (name == null || name.isBlank())) throw new IllegalArgumentException("Name and ID cannot both be blank");
        this.id = id; this.name = name;
    }
    public UUID getId() { return id; }
    public String getName() { return name; }
    @Override public boolean equals(Object o) { return o instanceof GameProfile p && java.util.Objects.equals(p.id, id) && java.util.Objects.equals(p.name, name); }
    @Override public int hashCode() { return java.util.Objects.hash(id, name); }
    @Override public String toString() { return "GameProfile[id=" + id + ", name=" + name + "]"; }
}
