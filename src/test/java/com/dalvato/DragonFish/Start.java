package com.dalvato.DragonFish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric for a few seconds of game time and prints the state on top
 * each time it changes. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        GameHost host = new GameHost();
        String shown = "";
        for (int frame = 0; frame < Integer.getInteger("seconds", 5) * 1000 / 16; frame++) {
            host.frame();
            String now = host.top().getClass().getSimpleName();
            if (!now.equals(shown))
                System.out.printf("%6.2f s  %s%n", frame * 0.016, shown = now);
        }
    }
}
