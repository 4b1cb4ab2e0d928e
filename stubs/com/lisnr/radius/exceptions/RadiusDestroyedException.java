// Stand-in for the Radius SDK's exception: the Radius's lifecycle is destroyed.
package com.lisnr.radius.exceptions;

public class RadiusDestroyedException extends RuntimeException {
}
