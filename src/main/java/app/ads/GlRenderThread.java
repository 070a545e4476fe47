/*
 * Runs a dedicated thread that owns an EGL context bound to a window surface made from
 * inputSurface. It draws an external OES texture onto a quad and rotates the view from
 * rotation-vector sensor readings combined with touch-driven yaw and pitch. The caller sets
 * inputSurface, starts the thread and waits on readyLatch; on success surfaceTexture then feeds
 * images into that texture. Afterwards onFrameAvailable, setViewportSize and requestStop change
 * shared state and notify frameLock, waking the render loop, which waits between passes while
 * nothing is pending. rotateView changes the yaw and pitch that each pass folds into the view
 * matrix, and the EGL and sensor resources are released when the loop ends.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.HandlerThread;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Thread that renders the input texture with a sensor-driven view rotation.
 */
public final class GlRenderThread extends Thread
    implements SurfaceTexture.OnFrameAvailableListener, RendererCallback {
  /**
   * Four xyz vertices at z = -1, in triangle-strip order (-1,-1), (1,-1), (-1,1), (1,1), so
   * drawing four strip vertices covers the square from -1 to 1 in x and y.
   */
  public static final float[] QUAD_VERTICES =
      new float[] {-1f, -1f, -1f, 1f, -1f, -1f, -1f, 1f, -1f, 1f, 1f, -1f};

  /** Object for synchronizing access to frame counting and viewport information. */
  public final Object frameLock;

  /** Surface the EGL window surface is created on. */
  public SurfaceTexture inputSurface;

  /** Released once rendering is ready or setup has failed. */
  public final CountDownLatch readyLatch;

  /**
   * EGL handles created in run; releaseEgl destroys each one and sets it back to null.
   */
  public EGL10 egl;
  public EGLContext eglContext;
  public EGLDisplay eglDisplay;

  public EGLSurface eglSurface;

  /**
   * Vertex positions of the rendered quad.
   */
  public final FloatBuffer vertexBuffer;

  /**
   * Linked shader program, or 0 when compiling or linking failed; matrixLocation is its 3x3 matrix
   * uniform.
   */
  public int program;
  public int matrixLocation;
  /**
   * Count of frames signalled by onFrameAvailable that the loop has not yet latched with
   * updateTexImage.
   */
  public int pendingFrames;

  public final SensorTracker sensorTracker;
  /**
   * Rotation matrix filled by the sensor tracker, or replaced by a fixed X rotation when no
   * reading is available.
   */
  public final float[] sensorMatrix = new float[9];
  /**
   * Touch-driven angles in radians, changed by rotateView; pitch is kept within plus or minus
   * pi/2.
   */
  public float yaw;
  public float pitch;

  /**
   * NaN means the heading has not been taken yet; the first successful sensor reading sets it once
   * and it is kept for the rest of the run.
   */
  public float initialYaw = Float.NaN;

  /**
   * Surface parameters that can change with time.
   */
  public int viewWidth;
  public int viewHeight;
  /**
   * Volatile so the loop sees a stop or resize written by another thread without holding
   * frameLock.
   */
  public volatile boolean stopped;
  public volatile boolean viewportDirty;

  /** Surface texture backed by the generated external texture. */
  public SurfaceTexture surfaceTexture;

  /**
   * Scratch matrices, all row-major 3x3, reused on every pass so the loop allocates no matrices
   * per frame.
   */
  public final float[] flipMatrix = new float[9];
  public final float[] orientMatrix = new float[9];
  public final float[] viewMatrix = new float[9];
  public final float[] pitchMatrix = new float[9];
  public final float[] yawMatrix = new float[9];
  public final float[] mvpMatrix = new float[9];

  /**
   * Creates a rendering task.
   *
   * @param context  context used for the orientation sensor.
   */
  public GlRenderThread(Context context) {
    super(Strings.StringDecoder.decode(""));
    // A direct buffer in native byte order is needed for glVertexAttribPointer to read client
    // memory; 4 bytes per float gives 48 bytes for the 12 coordinates.
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * QUAD_VERTICES.length);
    byteBuffer.order(ByteOrder.nativeOrder());
    vertexBuffer = byteBuffer.asFloatBuffer();
    vertexBuffer.put(QUAD_VERTICES);
    // put advances the position to the end, so it is reset here or GL would read past the data.
    vertexBuffer.position(0);

    this.sensorTracker = new SensorTracker(context);
    // Gives the tracker a reference back to this thread.
    sensorTracker.renderThread = this;
    readyLatch = new CountDownLatch(1);
    frameLock = new Object();
  }

  /**
   * Reads and clears one pending GL error flag.
   */
  public static void checkGlError() {
    if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
    }
  }

  /**
   * Row-major 3x3 product result = lhs * rhs. The result array must differ from both inputs,
   * because its entries are written while the inputs are still being read.
   */
  public static void multiply3x3(float[] result, float[] lhs, float[] rhs) {
    result[0] = lhs[0] * rhs[0] + lhs[1] * rhs[3] + lhs[2] * rhs[6];
    result[1] = lhs[0] * rhs[1] + lhs[1] * rhs[4] + lhs[2] * rhs[7];
    result[2] = lhs[0] * rhs[2] + lhs[1] * rhs[5] + lhs[2] * rhs[8];
    result[3] = lhs[3] * rhs[0] + lhs[4] * rhs[3] + lhs[5] * rhs[6];
    result[4] = lhs[3] * rhs[1] + lhs[4] * rhs[4] + lhs[5] * rhs[7];
    result[5] = lhs[3] * rhs[2] + lhs[4] * rhs[5] + lhs[5] * rhs[8];
    result[6] = lhs[6] * rhs[0] + lhs[7] * rhs[3] + lhs[8] * rhs[6];
    result[7] = lhs[6] * rhs[1] + lhs[7] * rhs[4] + lhs[8] * rhs[7];
    result[8] = lhs[6] * rhs[2] + lhs[7] * rhs[5] + lhs[8] * rhs[8];
  }

  /**
   * Returns the shader handle, or 0 if glCreateShader gave 0 or compilation failed; a shader that
   * fails to compile is deleted before 0 is returned.
   */
  public static int compileShader(int type, String source) {
    Strings.StringDecoder.decode("");
    int shader = GLES20.glCreateShader(type);
    checkGlError();
    if (shader != 0) {
      GLES20.glShaderSource(shader, source);
      Strings.StringDecoder.decode("");
      checkGlError();
      GLES20.glCompileShader(shader);
      Strings.StringDecoder.decode("");
      checkGlError();

      int[] compiled = new int[1];
      GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
      Strings.StringDecoder.decode("");
      checkGlError();
      if (compiled[0] == 0) {
        Strings.StringDecoder.decode("");
        Strings.StringDecoder.decode("");
        Strings.StringDecoder.decode("");
        GLES20.glGetShaderInfoLog(shader);
        Strings.StringDecoder.decode("");
        GLES20.glDeleteShader(shader);
        Strings.StringDecoder.decode("");
        checkGlError();
        shader = 0;
      }
    }
    return shader;
  }

  /**
   * Fills a row-major rotation about the X axis; for angle pi/2 the rows become (1,0,0), (0,0,-1),
   * (0,1,0).
   */
  public static void setRotationX(float[] RX, float angle) {
    float s = (float) Math.sin(angle);
    float c = (float) Math.cos(angle);
    RX[0] = 1f;
    RX[1] = 0f;
    RX[2] = 0f;
    RX[3] = 0f;
    RX[4] = c;
    RX[5] = -s;
    RX[6] = 0f;
    RX[7] = s;
    RX[8] = c;
  }

  /**
   * Fills a row-major rotation about the Z axis; for angle 0 it is the identity.
   */
  public static void setRotationZ(float[] RZ, float angle) {
    float s = (float) Math.sin(angle);
    float c = (float) Math.cos(angle);
    RZ[0] = c;
    RZ[1] = -s;
    RZ[2] = 0f;
    RZ[3] = s;
    RZ[4] = c;
    RZ[5] = 0f;
    RZ[6] = 0f;
    RZ[7] = 0f;
    RZ[8] = 1f;
  }

  /**
   * Requests the rendering loop to stop and wakes it up.
   */
  public final void requestStop() {
    // Writing under the lock before notifyAll means the loop, which checks stopped under the same
    // lock before waiting, cannot miss the request.
    synchronized (frameLock) {
      stopped = true;
      inputSurface = null;
      frameLock.notifyAll();
    }
  }

  /**
   * Unbinds the current context before destroying the surface, then destroys the context and
   * terminates the display. Each handle is nulled, so a second call does nothing and returns
   * false; otherwise it returns true if any EGL call reported success.
   */
  public final boolean releaseEgl() {
    boolean success = false;
    // Restore the defaults.
    if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
      success |= egl.eglMakeCurrent(
          eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
      success |= egl.eglDestroySurface(eglDisplay, eglSurface);
      eglSurface = null;
    }
    if (eglContext != null) {
      success |= egl.eglDestroyContext(eglDisplay, eglContext);
      eglContext = null;
    }
    if (eglDisplay != null) {
      success |= egl.eglTerminate(eglDisplay);
      eglDisplay = null;
    }
    return success;
  }

  /**
   * Changes the surface size.
   *
   * @param width   the new surface width.
   * @param height  the new surface height.
   */
  public final void setViewportSize(int width, int height) {
    // Setting viewportDirty makes the next pass apply the new viewport and focal angles after it
    // draws.
    synchronized (frameLock) {
      viewWidth = width;
      viewHeight = height;
      viewportDirty = true;
      frameLock.notifyAll();
    }
  }

  @Override
  public final void onFrameAvailable(SurfaceTexture s) {
    // Each callback adds one frame, and the loop calls updateTexImage once per counted frame.
    pendingFrames++;
    synchronized (frameLock) {
      frameLock.notifyAll();
    }
  }

  @Override
  public final void run() {
    // inputSurface must be set before start(); without it the latch is released at once so waiters
    // do not block, and nothing is set up.
    if (inputSurface == null) {
      LogUtil.error(Strings.StringDecoder.decode(""));
      readyLatch.countDown();
      return;
    }

    // Set up EGL.
    egl = (EGL10) EGLContext.getEGL();
    eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    boolean success = false;
    if (eglDisplay != EGL10.EGL_NO_DISPLAY) {
      int[] version = new int[2];
      if (egl.eglInitialize(eglDisplay, version)) {
        int[] numConfigs = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        int[] attribList = {};

        EGLConfig config = null;
        // Takes the first config EGL returns; if none matches, success stays false.
        if (egl.eglChooseConfig(eglDisplay, attribList, configs, configs.length, numConfigs)
            && numConfigs[0] > 0) {
          config = configs[0];
        }

        if (config != null) {
          // 12440 is EGL_CONTEXT_CLIENT_VERSION.
          eglContext = egl.eglCreateContext(eglDisplay, config, EGL10.EGL_NO_CONTEXT,
              new int[] { 12440, 2, EGL10.EGL_NONE });
          // With a valid context, creates the window surface on inputSurface and makes both
          // current; success becomes true only if all three steps work.
          if (eglContext != null && eglContext != EGL10.EGL_NO_CONTEXT) {
            eglSurface = egl.eglCreateWindowSurface(eglDisplay, config, inputSurface, null);
            if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE
                && egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
              success = true;
            }
          }
        }
      }
    }

    // Compile shaders and create program; a configured source that differs from the
    // flag's default replaces the built-in one.
    int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER,
        !((String) zzba.zzc().get(AdConfig4.vertexShaderKey))
                .equals(AdConfig4.vertexShaderKey.defaultValue)
            ? (String) zzba.zzc().get(AdConfig4.vertexShaderKey)
            : Strings.StringDecoder.decode(""));
    // The fragment shader is compiled only when the vertex shader compiled, and a program is
    // created only when both exist, so any failure leaves program at 0.
    int fragmentShader =
        vertexShader != 0 ? compileShader(GLES20.GL_FRAGMENT_SHADER,
            !((String) zzba.zzc().get(AdConfig4.fragmentShaderKey))
                    .equals(AdConfig4.fragmentShaderKey.defaultValue)
                ? (String) zzba.zzc().get(AdConfig4.fragmentShaderKey)
                : Strings.StringDecoder.decode("")) : 0;
    int newProgram = 0;
    if (fragmentShader != 0) {
      Strings.StringDecoder.decode("");
      newProgram = GLES20.glCreateProgram();
      checkGlError();
      if (newProgram != 0) {
        GLES20.glAttachShader(newProgram, vertexShader);
        Strings.StringDecoder.decode("");
        checkGlError();
        GLES20.glAttachShader(newProgram, fragmentShader);
        Strings.StringDecoder.decode("");
        checkGlError();
        GLES20.glLinkProgram(newProgram);
        Strings.StringDecoder.decode("");
        checkGlError();
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(newProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
        Strings.StringDecoder.decode("");
        checkGlError();
        // After a successful link the program is validated; a failed link deletes it and resets
        // the handle to 0.
        if (linkStatus[0] == 1) {
          GLES20.glValidateProgram(newProgram);
          Strings.StringDecoder.decode("");
          checkGlError();
        } else {
          Strings.StringDecoder.decode("");
          Strings.StringDecoder.decode("");
          GLES20.glGetProgramInfoLog(newProgram);
          Strings.StringDecoder.decode("");
          GLES20.glDeleteProgram(newProgram);
          newProgram = 0;
          Strings.StringDecoder.decode("");
          checkGlError();
        }
      }
    }
    program = newProgram;

    GLES20.glUseProgram(program);
    Strings.StringDecoder.decode("");
    checkGlError();

    // Bind the quad vertices.
    int positionHandle = GLES20.glGetAttribLocation(program, Strings.StringDecoder.decode(""));
    // Three floats per vertex with a stride of 12 bytes (3 x 4) match the layout of QUAD_VERTICES.
    GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
    Strings.StringDecoder.decode("");
    checkGlError();
    GLES20.glEnableVertexAttribArray(positionHandle);
    Strings.StringDecoder.decode("");
    checkGlError();

    // Generate an input texture.
    int[] inputTexture = new int[1];
    GLES20.glGenTextures(1, inputTexture, 0);
    Strings.StringDecoder.decode("");
    checkGlError();
    // The texture is bound as GL_TEXTURE_EXTERNAL_OES because a SurfaceTexture can only feed an
    // external texture; linear filtering and edge clamping are set on it.
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, inputTexture[0]);
    Strings.StringDecoder.decode("");
    checkGlError();
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
        GLES20.GL_LINEAR);
    Strings.StringDecoder.decode("");
    checkGlError();
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
        GLES20.GL_LINEAR);
    Strings.StringDecoder.decode("");
    checkGlError();
    GLES20.glTexParameteri(
        GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    Strings.StringDecoder.decode("");
    checkGlError();
    GLES20.glTexParameteri(
        GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    Strings.StringDecoder.decode("");
    checkGlError();

    // Identity matrix to reset the rotation.
    matrixLocation = GLES20.glGetUniformLocation(program, Strings.StringDecoder.decode(""));
    GLES20.glUniformMatrix3fv(matrixLocation, 1, false, new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1}, 0);

    // A failed EGL setup or program ends the thread here: the EGL error is logged and reported,
    // resources are released and the latch is counted down so waiters resume.
    if (!success || program == 0) {
      String error = GLUtils.getEGLErrorString(egl.eglGetError());
      String errorMessage = Strings.StringDecoder.decode("").concat(String.valueOf(error));
      LogUtil.error(errorMessage);
      zzt.zzo().reportException(new Throwable(errorMessage), Strings.StringDecoder.decode(""));
      releaseEgl();
      readyLatch.countDown();
      return;
    }

    // Create a Surface from the input texture and inform the callback.
    surfaceTexture = new SurfaceTexture(inputTexture[0]);
    surfaceTexture.setOnFrameAvailableListener(this);

    // The latch is released only after surfaceTexture is assigned, so a waiter that wakes on
    // success finds it non-null; on every earlier exit it stays null.
    readyLatch.countDown();

    // Start listening to the rotation vector sensor on its own looper.
    if (sensorTracker.sensorHandler == null) {
      Sensor defaultSensor = sensorTracker.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
      if (defaultSensor == null) {
        LogUtil.error(Strings.StringDecoder.decode(""));
      } else {
        HandlerThread thread = new HandlerThread(Strings.StringDecoder.decode(""));
        thread.start();
        SensorHandler handler = sensorTracker.sensorHandler = new SensorHandler(thread.getLooper());
        // Delay 0 is SENSOR_DELAY_FASTEST.
        if (!sensorTracker.sensorManager.registerListener(sensorTracker, defaultSensor, 0, handler)) {
          LogUtil.error(Strings.StringDecoder.decode(""));
          sensorTracker.stop();
        }
      }
    }
    try {
      // Forces the viewport and focal uniforms to be set on the first pass.
      viewportDirty = true;
      while (!stopped) {
        // Update the input texture image.
        while (pendingFrames > 0) {
          // Latches one image per counted frame, so frames that arrived while the loop was busy
          // are all consumed before drawing.
          surfaceTexture.updateTexImage();
          pendingFrames--;
        }
        // Read the device orientation.
        if (sensorTracker.getRotationMatrix(sensorMatrix)) {
          // Transforming (0,1,0) picks column 1 of the sensor matrix. For example a column of
          // (0,1,0) gives atan2 = pi/2 and an initial yaw of 0, while (1,0,0) gives atan2 = 0 and
          // an initial yaw of pi/2.
          if (Float.isNaN(initialYaw)) {
            // Determine the initial yaw from the rotated y axis.
            float[] target = new float[] { 0f, 1f, 0f };
            float[] targetWorld = new float[3];
            targetWorld[0] = sensorMatrix[0] * target[0] + sensorMatrix[1] * target[1]
                + sensorMatrix[2] * target[2];
            targetWorld[1] = sensorMatrix[3] * target[0] + sensorMatrix[4] * target[1]
                + sensorMatrix[5] * target[2];
            targetWorld[2] = sensorMatrix[6] * target[0] + sensorMatrix[7] * target[1]
                + sensorMatrix[8] * target[2];
            initialYaw =
                -((float) Math.atan2(targetWorld[1], targetWorld[0]) - ((float) Math.PI / 2));
          }
          setRotationZ(yawMatrix, initialYaw + yaw);
        } else {
          // Without a reading, a fixed X rotation of -pi/2 stands in for the device orientation
          // and only the touch yaw is applied.
          setRotationX(sensorMatrix, (float) -Math.PI / 2);
          setRotationZ(yawMatrix, yaw);
        }

        // Combine yaw, device orientation and pitch into the view matrix.
        setRotationX(flipMatrix, (float) Math.PI / 2);
        // The combined matrix is pitch * (sensor * (yaw * flip)); changing this order changes the
        // axes each rotation turns about.
        multiply3x3(orientMatrix, yawMatrix, flipMatrix);
        multiply3x3(viewMatrix, sensorMatrix, orientMatrix);
        setRotationX(pitchMatrix, pitch);
        multiply3x3(mvpMatrix, pitchMatrix, viewMatrix);

        // Render.
        GLES20.glUniformMatrix3fv(matrixLocation, 1, false, mvpMatrix, 0);
        // Four vertices as a triangle strip draw the quad as two triangles; glFinish completes the
        // drawing before the buffers are swapped.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        Strings.StringDecoder.decode("");
        checkGlError();
        GLES20.glFinish();
        egl.eglSwapBuffers(eglDisplay, eglSurface);

        // Adjust viewport.
        if (viewportDirty) {
          // Runs after the swap, so a new size takes effect from the next drawn frame.
          GLES20.glViewport(0, 0, viewWidth, viewHeight);
          Strings.StringDecoder.decode("");
          checkGlError();
          int xFocalAngle = GLES20.glGetUniformLocation(program, Strings.StringDecoder.decode(""));
          int yFocalAngle = GLES20.glGetUniformLocation(program, Strings.StringDecoder.decode(""));
          // The longer side gets 50 degrees and the shorter side is scaled by the aspect ratio;
          // for 1920x1080 the x angle is about 0.873 rad and the y angle about 0.491 rad.
          float focalAngle = (float) Math.toRadians(50);
          if (viewWidth > viewHeight) {
            GLES20.glUniform1f(xFocalAngle, focalAngle);
            GLES20.glUniform1f(yFocalAngle, focalAngle * viewHeight / viewWidth);
          } else {
            GLES20.glUniform1f(xFocalAngle, focalAngle * viewWidth / viewHeight);
            GLES20.glUniform1f(yFocalAngle, focalAngle);
          }
          viewportDirty = false;
        }

        // Wait for a new frame, viewport change or stop request.
        try {
          synchronized (frameLock) {
            // Waits only when nothing is pending; the conditions are checked under frameLock, the
            // same lock that requestStop and setViewportSize notify under.
            if (!stopped && !viewportDirty && pendingFrames == 0) {
              frameLock.wait();
            }
          }
        } catch (InterruptedException e) {
          // Continue.
        }
      }
    } catch (IllegalStateException e) {
      LogUtil.warn(Strings.StringDecoder.decode(""));
    } catch (Throwable e) {
      LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
      zzt.zzo().reportException(e, Strings.StringDecoder.decode(""));
    } finally {
      sensorTracker.stop();
      surfaceTexture.setOnFrameAvailableListener(null);
      surfaceTexture = null;
      releaseEgl();
    }
  }

  public final void rotateView(float dx, float dy) {
    // A drag across the longer side of the view turns the view by 1.7453293 rad (100 degrees); for
    // example, dx = 540 on a 1080-pixel side lowers yaw by about 0.873 rad.
    int size = viewWidth > viewHeight ? viewWidth : viewHeight;
    yaw -= dx * 1.7453293F / size;
    // Disallow angles beyond the zenith or the bottom of the sphere.
    pitch -= dy * 1.7453293F / size;
    // Pitch is clamped to plus or minus pi/2 (1.5707964).
    if (pitch < -1.5707964F) {
      pitch = -1.5707964F;
    }
    if (pitch > 1.5707964F) {
      pitch = 1.5707964F;
    }
  }
}
