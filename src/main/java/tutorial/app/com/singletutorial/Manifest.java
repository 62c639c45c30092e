/*
 * Exposes one permission name as a string constant under a nested permission class.
 */
package tutorial.app.com.singletutorial;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.wAdobeDreamweaverTutorials.permission.C2D_MESSAGE";
    }
}
