// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder, written for this project.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder {
}
