package tutorial.app.com.singletutorial;

/** The real AppController, for tests: Robolectric makes an application for each test in one process, where Parse takes one initialize. */
public class TestAppController extends AppController {

    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Method reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
            reset.setAccessible(true);
            reset.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
