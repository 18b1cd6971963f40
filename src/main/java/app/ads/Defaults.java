/*
 * Holds a public zero constant and runs a static initializer on load.
 */
package app.ads;

public abstract class Defaults {
       public static final int ZERO = 0;

       static {
           new ThreadLocal<>();
       }
    }
