// Stand-in for the Baidu face SDK (a camera device SDK): liveness actions. Plain stand-in that lets the project's code run.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye,
    Mouth
}
