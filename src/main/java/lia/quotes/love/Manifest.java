/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package lia.quotes.love;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="lia.quotes.love.permission.C2D_MESSAGE";
    }
}
