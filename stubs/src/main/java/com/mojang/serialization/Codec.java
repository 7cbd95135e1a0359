// Stand-in for DataFixerUpper's com.mojang.serialization.Codec, written for this project.
package com.mojang.serialization;

public interface Codec {
}
