/*
 * Holds the fixed file names that FileInfoBean.getPriority ranks above all others when sorting.
 */
package com.dalrivex.dynamicloader;

public class FilesWishList {
    //这些文件排序优先级较高
    public static final String[] priorityFiles = new String[]{
            "1624_xstAUG3DEdgeblur_xlpxfull1.1_50000.dat",
            "cnn_model_yc.dat",
            "model95_EU2ZO_noPre_1122_PP_D5_015_noAug.bin",
            "nocross_12_17w.dat",
    };
}
