package com.dalrivex.jni;

/**
 * jni层open 方法
 */
public class LibYuv {

  static {
    // Both libraries load once when the class is first used; a missing library throws
    // UnsatisfiedLinkError before any native method can run.
    System.loadLibrary("yuv");
    System.loadLibrary("yuvjni");
  }

  public static native int init();

  public static native int uninit();

  public static native int nv21ScaleRotationI420(byte[] src, int iSrcStride, int iSrcHeight,
      byte[] dst, int iDstWidth, int iDstHeight,
      int iRotationDegree);

  /**
   * @param src 输入原始数据
   * @param iWidth 原始数据参数
   * @param iHeight 原始数据
   * @param iRotationDegree 旋转角度
   * @param iCropWidth 需要裁剪的目标宽
   * @param iCropHeight 需要裁剪目标高
   */
  public static native int turnAndRotation(byte[] src, int iWidth, int iHeight, byte[] dst, int iOutWidth, int iOutHeight,
      int iRotationDegree, int iCropWidth, int iCropHeight);
}
