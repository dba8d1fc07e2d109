/* Stand-in for the IronSource (LevelPlay) SDK (not served by Maven Central): called members only. */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
