/* Stand-in for the 4399 SDK's native library: blank, so System.loadLibrary("m4399OperateSDKNative") succeeds. */
