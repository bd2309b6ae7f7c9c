package com.tw.cydavan.dataset;

/**
 * Node record of the map matcher (Natives.nativeGetMMCInfoEx).
 */
public class _MRNodeRecord {
}
