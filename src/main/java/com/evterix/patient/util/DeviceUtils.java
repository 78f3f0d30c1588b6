/*
 * Tests the camera by opening it. A null result or a runtime exception counts as disabled, and a
 * camera that did open is released in finally.
 */
package com.evterix.patient.util;

import android.hardware.Camera;

/**
 * 设备检查
 */
public class DeviceUtils {

    /**
     * 6.0 以下没有运行时权限，相机被禁用时只能在打开时发现
     */
    public static boolean isCameraDisabled() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera == null;
        } catch (RuntimeException e) {
            return true;
        } finally {
            if (camera != null)
                camera.release();
        }
    }
}
