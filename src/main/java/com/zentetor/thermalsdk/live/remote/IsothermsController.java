/*
 * Package-private holder of a Camera reference, with no methods and a private constructor.
 */
package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.live.Camera;

final class IsothermsController {
    private Camera mCamera;

    private IsothermsController() {
    }
}
