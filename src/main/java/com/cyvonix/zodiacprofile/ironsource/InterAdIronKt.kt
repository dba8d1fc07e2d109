package com.cyvonix.zodiacprofile.ironsource

/**
 * Shared log tag for all ad classes here, so filtering on it shows the whole ad flow.
 */
const val MyTag = "IronSourceAds"
