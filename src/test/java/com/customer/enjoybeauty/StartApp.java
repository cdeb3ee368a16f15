package com.customer.enjoybeauty;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the app launched as Android would, against the stand-in server; prints the screen on
 * top with its visible text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final AppDriver app = new AppDriver();

    @Test
    public void start() {
        AppDriver.server();
        // The lng and lat properties override the position. The defaults are the Shanghai
        // coordinates.
        AppDriver.setLocation(Double.parseDouble(System.getProperty("lng", "121.4737")),
                Double.parseDouble(System.getProperty("lat", "31.2304")));
        app.launch();
        System.out.println("on screen: " + app.top().getClass().getSimpleName() + "\n  " + app.visibleText());
        // runMs sets how long the app runs before the second print, 6000 ms by default.
        app.run(Long.parseLong(System.getProperty("runMs", "6000")));
        System.out.println("on screen: " + app.top().getClass().getSimpleName() + "\n  " + app.visibleText());
    }

    @After
    public void close() {
        app.close();
    }
}
