/*
 * Maps GalleryFinal's scroll hooks onto pausing and resuming the Universal Image Loader singleton;
 * the base class decides, from the two flags, when each hook is called.
 */
package cc.tting.tools.view.photo;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 滚动时暂停 Universal Image Loader 的加载，停下后恢复
 */
public class UILPauseOnScrollListener extends PauseOnScrollListener {

    public UILPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        ImageLoader.getInstance().resume();
    }

    @Override
    public void pause() {
        ImageLoader.getInstance().pause();
    }
}
