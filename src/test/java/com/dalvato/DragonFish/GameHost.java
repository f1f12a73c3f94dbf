package com.dalvato.DragonFish;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector3;
import com.dalvato.DragonFish.States.State;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, which the phone plays: starts AndroidLauncher, hands its graphics a surface,
 * gives it frames of 16 ms and touches its view.
 */
public class GameHost {
    public final AndroidLauncher activity;
    private final AndroidGraphics graphics;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
            (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (type == String.class) return "OpenGL ES 2.0";
                if (type == boolean.class) return false;
                return type == int.class ? (Object) 0 : null;
            });
    private long touchTime;
    private float lastX, lastY;

    public GameHost() {
        // The game's statics outlive a test: a save left queued by the last one would hold up this one's.
        DragonFish.dataToSet.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        View view = graphics.getView();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
    }

    public void frame() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        graphics.onDrawFrame(gl);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++)
            frame();
    }

    public void seconds(float seconds) {
        frames(Math.round(seconds / 0.016f));
    }

    /** Puts a finger down on a world point and gives the frame that sees it. */
    public void press(float worldX, float worldY) {
        Vector3 screen = DragonFish.cam.project(new Vector3(worldX, worldY, 0));
        send(MotionEvent.ACTION_DOWN, screen.x, graphics.getHeight() - screen.y);
    }

    /** Lifts the finger and gives the frame that sees it. */
    public void release() {
        send(MotionEvent.ACTION_UP, lastX, lastY);
    }

    /** A tap on a world point: down, a frame, up, a frame. */
    public void touch(float worldX, float worldY) {
        press(worldX, worldY);
        release();
    }

    private void send(int action, float x, float y) {
        lastX = x;
        lastY = y;
        touchTime += 16;
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(touchTime, touchTime, action, x, y, 0));
        frame();
    }

    /** Starts the app and skips the logo with a touch; the menu is ready for touches. */
    public static GameHost menu() {
        GameHost host = new GameHost();
        host.frame();
        host.touch(1280, 810);
        host.seconds(1.1f);
        return host;
    }

    /** The preferences the game saves to. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DataPref", Context.MODE_PRIVATE);
    }

    /** The state on top of the game's stack. */
    @SuppressWarnings("unchecked")
    public State top() {
        return ((Stack<State>) field(DragonFish.gsm, "states")).peek();
    }

    /** Reads a private field, for what the player sees but the code keeps to itself. */
    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
