package com.netease.caipiao.dcsdk.location;

// Intentionally empty.
class LocationPlaceholder {
}
