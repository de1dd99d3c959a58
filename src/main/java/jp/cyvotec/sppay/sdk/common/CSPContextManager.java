/*
 * Holds state shared across the SDK: the Android application context and a queue through which one
 * thread hands a web-view status straight to another thread waiting for it. The holder class
 * builds the single instance on the first getInstance call, and JVM class initialisation ensures
 * that happens only once.
 */
package jp.cyvotec.sppay.sdk.common;

import android.content.Context;

import java.util.concurrent.SynchronousQueue;

public class CSPContextManager {

    /** Androidのアプリケーションコンテキスト。 */
    private volatile Context sApplicationContext;
    
    /**
     * A SynchronousQueue holds no items, so a status passes only when a put or offer meets a
     * waiting take.
     */
    private volatile SynchronousQueue<CSPWebViewStatus> queue = 
            new SynchronousQueue<CSPWebViewStatus>();

    /**
     * シングルトンHolderクラス。
     */
    private static class CSPContextManagerHolder {
        /** このクラスのインスタンス */
        private static final CSPContextManager INSTANCE = new CSPContextManager();
    }

    /**
     * プライベートコンストラクタ
     */
    private CSPContextManager() {
    }

    /**
     * インスタンスを取得する。
     *
     * @return インスタンス
     */
    public static CSPContextManager getInstance() {
        return CSPContextManagerHolder.INSTANCE;
    }

    /**
     * Androidのアプリケーションコンテキストを取得します。
     *
     * @return Androidのアプリケーションコンテキスト。
     */
    public Context getContext() {
        return sApplicationContext;
    }
    
    /**
     * Androidのアプリケーションコンテキストを設定します。
     *
     * @param context Androidのアプリケーションコンテキスト。
     */
    public void setContext(Context context){
        sApplicationContext = context;
    }
    
    /**
     * キューを取得する
     *
     * @return キュー
     */
    public SynchronousQueue<CSPWebViewStatus> getQueue(){
        return queue;
    }

}
