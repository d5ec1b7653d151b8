// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its callers.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/** Asked by TakePhotoInvocationHandler before each TakePhoto call; the call runs on GRANTED or NOT_NEED. */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
