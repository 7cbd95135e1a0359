// Stand-in for DataFixerUpper's com.mojang.serialization.JsonOps, written for this project.
package com.mojang.serialization;

/** Names the JSON format for Codec.parse / encodeStart (the stand-in's codecs work on gson trees only). */
public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();
    private JsonOps() {}
}
