/*
 * Shows a chosen charm as an Android live wallpaper. The charm is picked from the data manager's
 * list using a flag, a pay id and a five-charm index stored in the "wp_setting" preferences.
 * Changes to either the data or those preferences re-run initLingFu, which refreshes currentFu for
 * the engine's renderer to read. The boolean "wp_f_show" is state shared between the service and
 * the engine: while it is false, each rendered frame reschedules redrawTask, and startRendering
 * sets it true and loads a FuBackground. initLingFu needs prefs, which is set only in
 * onCreateEngine.
 */
package oms.mmc.fu.core.wallpaper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.List;

import oms.mmc.fu.core.FuCallback;
import oms.mmc.fu.core.util.LingFuStore;
import oms.mmc.fu.core.module.data.FuDataListener;
import oms.mmc.fu.core.module.data.FuDataManager;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator.LingFuWrapper;
import oms.mmc.log.Logger;
import oms.mmc.widget.graphics.render.BaseRenderer;

@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
public class LiveWallpaperService extends WallpaperService implements OnSharedPreferenceChangeListener, FuCallback, FuDataListener {

    private SharedPreferences prefs = null;
    private LiveWallpaperService.LiveEngine engine = null;

    private FuDataManager fuManager = null;
    private LingFu currentFu = null;    // 当前的福

    @Override
    public void onCreate() {
        super.onCreate();

        fuManager = FuDataManager.getInstance(this);
        fuManager.addListener(this);
    }

    @Override
    public void onFuDataChanged(List<List<LingFuWrapper>> items) {
        Logger.d("[wallpager] 灵符数据变化了, 更新数据");
        initLingFu(items);
    }

    /**
     * Makes sure missing data or an empty pay id asks the data manager for data only once, since
     * the flag is never reset.
     */
    private boolean loadRequested = false;

    // 初始化当前的灵符
    private void initLingFu(List<List<LingFuWrapper>> items) {
        // "wp_f_flag" is split into type and id below, and "wp_f_pid" picks one charm by fuId
        // within the matching entry's list.
        int index = prefs.getInt("wp_f_flag", 0);
        String pid = prefs.getString("wp_f_pid", "");
        int fiveFuIndex = prefs.getInt("wp_f_index", 0);

        Logger.d("[wallpager] initLingFu: flag=" + index + ", payId=" + pid);

        // With no data or no selected pid, currentFu keeps its previous value, which is null at
        // first, so onRender schedules no redraws.
        if (items == null || TextUtils.isEmpty(pid)) {
            if (!loadRequested) {
                loadRequested = true;
                fuManager.requestData();
            }
            return;
        }

        int type = LingFu.getType(index);
        int id = LingFu.getId(index);

        // The lookup takes the type minus one: a stored type of 3 is passed as 2.
        LingFu fu = LingFuStore.findLingFu(items, type - 1, id);
        // Only an entry with a sub-list can set currentFu, and if no element's fuId equals pid,
        // currentFu is left unchanged rather than cleared.
        if (fu.list != null) {
            for (LingFu lingFu : fu.list) {
                if (pid.equals(lingFu.getFuId())) {
                    currentFu = lingFu;
                    currentFu.fiveFuIndex = fiveFuIndex;
                    break;
                }
            }
        }

        Logger.d("[wallpager] initLingFu: fu=" + currentFu);
    }

    @Override
    public Engine onCreateEngine() {
        // prefs is created here, before initLingFu reads it and before the engine's setShowing and
        // isShowing use it.
        prefs = getSharedPreferences("wp_setting", MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);

        // 开始初始化灵符
        initLingFu(fuManager.getData());

        engine = new LiveWallpaperService.LiveEngine();
        return engine;
    }

    @Override
    public void onDestroy() {
        fuManager.removeListener(this);  // 反注册监听

        prefs.unregisterOnSharedPreferenceChangeListener(this);
        engine.getRenderer().pause();
        engine.getRenderer().clear();
        engine.getRenderer().release();
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // setShowing writes "wp_f_show" itself, which fires this listener again, and skipping that
        // key keeps the write from looping back. Any other key resets the flag to false and
        // re-picks the charm, so the next frames schedule redraws again.
        if (!key.equals("wp_f_show")) {
            engine.setShowing(false);
            initLingFu(fuManager.getData());
        }
    }

    class LiveEngine extends Engine {

        private FrameRenderer renderer = null; // 渲染框
        /**
         * new Handler() binds to the looper of the thread that constructs the engine, so posted
         * tasks run on that thread.
         */
        private Handler handler = new Handler();
        private Runnable redrawTask = new RedrawRunnable(this);

        public LiveEngine() {
            super();

            renderer = new FrameRenderer();
            renderer.init(getBaseContext());
        }

        public FrameRenderer getRenderer() {
            return renderer;
        }

        /**
         * commit writes synchronously, so the next isShowing call in onRender already sees the new
         * value.
         */
        private void setShowing(boolean showing) {
            prefs.edit().putBoolean("wp_f_show", showing).commit();
        }

        private boolean isShowing() {
            return prefs.getBoolean("wp_f_show", false);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            getRenderer().pause();
            handler.removeCallbacks(redrawTask);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            FrameRenderer renderer = getRenderer();
            renderer.setWidth(width);
            renderer.setHeight(height);

            // A new size clears the flag so the charm is drawn again at the new dimensions. start
            // runs only the first time, and later size changes just update width and height.
            setShowing(false);
            if (!renderer.isStarted()) {
                renderer.start();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Losing the surface also drops any pending redraw and clears the flag, so a later
            // surface begins from the rescheduling state.
            getRenderer().pause();
            setShowing(false);
            handler.removeCallbacks(redrawTask);
        }

        /**
         * Written by onVisibilityChanged and read in onRender, so a hidden wallpaper never queues
         * redrawTask.
         */
        private boolean visible = false;

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            this.visible = visible;
            if (visible) {
                getRenderer().resume();
            } else {
                getRenderer().pause();
            }
        }

        /**
         * 开始渲染 福运
         */
        final void startRendering() {
            // Setting the flag true first makes the onRender check fail, which ends the 10 ms
            // rescheduling until the flag is cleared again.
            setShowing(true);

            FrameRenderer renderer = getRenderer();
            // Clearing removes earlier items so only one FuBackground is drawn. currentFu may be
            // null here if no charm matched.
            renderer.clear();//清空画布
            renderer.add(new FuBackground(getBaseContext(), currentFu));
        }

        // 重写以便在本包内访问父类的 protected 方法
        private class FrameRenderer extends BaseRenderer {

            @Override
            protected void onRender() {
                // 有新的帧,渲染
                final SurfaceHolder surfaceHolder = LiveEngine.this.getSurfaceHolder();
                try {
                    // lockCanvas can return null when the surface is unavailable, and then no
                    // frame is drawn. Any exception is swallowed so the scheduling below still
                    // runs.
                    Canvas canvas = surfaceHolder.lockCanvas();
                    if (canvas != null) {
                        draw(canvas);
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                } catch (Exception ignored) {
                }

                // Removing the task first keeps at most one redrawTask pending. For example, if
                // the wallpaper is visible, the flag is false and currentFu is set, the task is
                // posted 10 ms later; once the flag is true, nothing is posted.
                handler.removeCallbacks(redrawTask);
                if (visible && !isShowing() && currentFu != null) {
                    handler.postDelayed(redrawTask, 10);
                }
            }

            @Override
            protected void setHeight(int height) {
                super.setHeight(height);
            }

            @Override
            protected void setWidth(int width) {
                super.setWidth(width);
            }

            @Override
            protected void draw(Canvas canvas) {
                super.draw(canvas);
            }

            @Override
            protected void start() {
                super.start();
            }

            @Override
            protected void pause() {
                super.pause();
            }

            @Override
            protected void resume() {
                super.resume();
            }

            @Override
            protected void release() {
                super.release();
            }

            @Override
            protected void init(Context context) {
                super.init(context);
            }

            @Override
            protected boolean onTouchEvent(MotionEvent event) {
                return super.onTouchEvent(event);
            }
        }
    }
}
