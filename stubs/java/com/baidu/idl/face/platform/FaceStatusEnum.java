// Stand-in for the Baidu face SDK (a camera device SDK): how a liveness check ended. Plain stand-in that lets the project's code run.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK
}
