/* Stand-in for the IronSource (LevelPlay) SDK (not served by Maven Central): called members only. */
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
