package com.tw.cydavan.dataset;

/**
 * Link record of the map matcher (Natives.nativeGetMMCInfoEx).
 */
public class _MRLinkRecord {
}
