// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Either, written for this project.
package com.mojang.datafixers.util;

public class Either {
}
