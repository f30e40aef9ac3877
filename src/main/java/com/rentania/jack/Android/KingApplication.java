/*
 * Sets up process-wide services when the app starts and hands them out through static getters.
 * onCreate stores the application context, creates the network manager and initializes ResUtil and
 * xUtils, so the context and network getters return null before it runs. The image loader is
 * configured lazily on first request, using the stored context.
 */
package com.rentania.jack.Android;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rentania.jack.Service.Network;
import com.rentania.jack.Utils.ResUtil;

import org.xutils.x;

/**
 * 整个项目的初始化类
 */
public class KingApplication extends MultiDexApplication {

  private static Context mAppContext;
  private static Network mNetManager;
  /**
   * Obtained when the class loads, not in onCreate, so it never depends on startup order.
   */
  private static KingData mDataManager = KingData.getInstance();

  @Override
  public void onCreate() {
    super.onCreate();
    // Set first because ResUtil.init and getImageLoader read it.
    mAppContext = this;
    mNetManager = new Network();
    ResUtil.init(mAppContext);
    x.Ext.init(this);
  }

  /**
   * 获取全局Context
   */
  public static Context getAppContext() {
    return mAppContext;
  }

  /**
   * 获取网络管理类
   */
  public static Network getNetManager() {
    return mNetManager;
  }

  /**
   * 获取数据管理类
   */
  public static KingData getDataManager() {
    return mDataManager;
  }


  /**
   * 获取图片加载工具，未初始化时使用默认配置初始化
   */
  public static ImageLoader getImageLoader() {
    ImageLoader instance = ImageLoader.getInstance();
    // Configures the loader only once; later calls reuse the same instance.
    if (!instance.isInited()) {
      instance.init(ImageLoaderConfiguration.createDefault(mAppContext));
    }
    return instance;
  }

}
