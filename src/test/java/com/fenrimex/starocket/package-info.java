/** Real pixels: the views' own threads draw through Android's native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.fenrimex.starocket;

import org.robolectric.annotation.GraphicsMode;
