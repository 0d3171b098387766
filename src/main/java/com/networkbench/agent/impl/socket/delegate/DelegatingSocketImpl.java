/*
 * Wraps an existing SocketImpl and forwards most socket operations to it through reflectively
 * looked-up SocketImpl methods, so connects and stream traffic can be measured around them. The
 * static block resolves four inherited fields and twenty methods once; isReflectionReady and
 * getLastError report whether that worked. Each forwarded call copies this wrapper's address, fd,
 * localport and port into the delegate, invokes the method, then copies them back, keeping both
 * objects in step. Connects are timed and reported, and the input and output streams are wrapped
 * in tracking streams sharing one tracker per socket.
 */
package com.networkbench.agent.impl.socket.delegate;

import app.util4.TextHelper;
import com.networkbench.agent.impl.data.SocketRequestData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.socket.SocketTransactionTracker;
import com.networkbench.agent.impl.socket.TrackableSocket;
import com.networkbench.agent.impl.socket.TrackingInputStream;
import com.networkbench.agent.impl.socket.TrackingOutputStream;
import com.networkbench.agent.impl.socket.exception.SocketWrapException;
import com.networkbench.agent.impl.util.AddressUtils;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.networkbench.agent.impl.util.ReflectionUtils;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;

public class DelegatingSocketImpl extends SocketImpl implements TrackableSocket {

	/**
	 * The implementation that does the real work; never null, because the constructor rejects
	 * null.
	 */
	private SocketImpl delegate;

	private boolean failed;
	/**
	 * Set only by connect(SocketAddress), to the IP text of an InetSocketAddress target; stays
	 * empty otherwise.
	 */
	private String remoteHost = "";

	/**
	 * True only when every field and method lookup in the static block succeeded; the instance
	 * methods dereference those lookups, so they depend on it.
	 */
	private static boolean reflectionReady;
	/**
	 * Holds the throwable from a failed static lookup, for callers to inspect through
	 * getLastError.
	 */
	private static Throwable lastError;

	private static Field addressField;
	private static Field fdField;
	private static Field localPortField;
	private static Field portField;

	/**
	 * Indexes into METHODS; each must match the slot the static block fills with that SocketImpl
	 * method, and OP_COUNT sizes the array.
	 */
	private static final int OP_ACCEPT = 0;
	private static final int OP_AVAILABLE = 1;
	private static final int OP_BIND = 2;
	private static final int OP_CLOSE = 3;
	private static final int OP_CONNECT_ADDRESS = 4;
	private static final int OP_CONNECT_SOCKADDR = 5;
	private static final int OP_CONNECT_HOST = 6;
	private static final int OP_CREATE = 7;
	private static final int OP_GET_FD = 8;
	private static final int OP_GET_INETADDR = 9;
	private static final int OP_GET_INPUT = 10;
	private static final int OP_GET_LOCAL_PORT = 11;
	private static final int OP_GET_OUTPUT = 12;
	private static final int OP_GET_PORT = 13;
	private static final int OP_LISTEN = 14;
	private static final int OP_SEND_URGENT = 15;
	private static final int OP_SET_PERF = 16;
	private static final int OP_SHUT_IN = 17;
	private static final int OP_SHUT_OUT = 18;
	private static final int OP_SUPPORTS_URGENT = 19;
	private static final int OP_COUNT = 20;

	/**
	 * Wall-clock milliseconds of the most recent connect whose delegate call returned without
	 * throwing.
	 */
	private int connectDurationMs;

	/**
	 * Reflected SocketImpl methods, filled in index order by the static block; the first slot left
	 * null marks where lookup stopped.
	 */
	private static Method[] METHODS = new Method[OP_COUNT];

	private static final Logger2 LOG = LoggerFactory.getLogger();

	static {
		// Lookups run in a fixed order and the first failure skips the rest, which the catch
		// blocks rely on to tell which lookup failed.
		try {
			// 反射获取父类SocketImpl中的字段
			addressField = SocketImpl.class.getDeclaredField(TextHelper.lookupPair("", ""));
			fdField = SocketImpl.class.getDeclaredField(TextHelper.lookupPair("", ""));
			localPortField = SocketImpl.class.getDeclaredField(TextHelper.lookupPair("", ""));
			portField = SocketImpl.class.getDeclaredField(TextHelper.lookupPair("", ""));

			// The fields are protected in SocketImpl, so they must be made accessible before they
			// can be read or written on the delegate, a different instance.
			ReflectionUtils.makeAccessible(addressField, new AccessibleObject[] { fdField, localPortField, portField });

			// 反射获取父类SocketImpl中的方法
			METHODS[OP_ACCEPT] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""), SocketImpl.class);
			METHODS[OP_AVAILABLE] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""));
			METHODS[OP_BIND] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""), InetAddress.class, int.class);
			METHODS[OP_CLOSE] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""));
			METHODS[OP_CONNECT_ADDRESS] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""), InetAddress.class, int.class);
			METHODS[OP_CONNECT_SOCKADDR] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""), SocketAddress.class, int.class);
			METHODS[OP_CONNECT_HOST] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""), String.class, int.class);
			METHODS[OP_CREATE] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""), boolean.class);
			METHODS[OP_GET_FD] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""));
			METHODS[OP_GET_INETADDR] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""));
			METHODS[OP_GET_INPUT] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""));
			METHODS[OP_GET_LOCAL_PORT] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""));
			METHODS[OP_GET_OUTPUT] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""));
			METHODS[OP_GET_PORT] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""));
			METHODS[OP_LISTEN] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""), int.class);
			METHODS[OP_SEND_URGENT] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""), int.class);
			METHODS[OP_SET_PERF] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""), int.class, int.class, int.class);
			METHODS[OP_SHUT_IN] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""));
			METHODS[OP_SHUT_OUT] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""));
			METHODS[OP_SUPPORTS_URGENT] = SocketImpl.class.getDeclaredMethod(TextHelper.lookupPair("", ""));

			ReflectionUtils.makeAllAccessible(METHODS);

			reflectionReady = true;
		} catch (SecurityException e) {
			// 反射出错
			reflectionReady = false;
			setLastError(e);
		} catch (NoSuchMethodException e) {
			// 反射出错
			reflectionReady = false;
			// Slots are filled in index order, so the first null slot is the lookup that threw;
			// e.g. if the bind lookup fails, slots 0 and 1 are set and 2 is reported. OP_COUNT is
			// the fallback when no slot is null.
			int failedIndex = OP_COUNT;
			for (int i = 0; i < OP_COUNT; i++) {
				if (METHODS[i] == null) {
					failedIndex = i;
					break;
				}
			}

			setLastError(new SocketWrapException(TextHelper.lookupPair("", "") + failedIndex, e));
		} catch (NoSuchFieldException e) {
			// 反射出错
			reflectionReady = false;
			String methodName = TextHelper.lookupPair("", "");
			// Checked in assignment order, so the first field still null names the lookup that
			// failed.
			if (addressField == null) {
				methodName = TextHelper.lookupPair("", "");
			} else if (fdField == null) {
				methodName = TextHelper.lookupPair("", "");
			} else if (localPortField == null) {
				methodName = TextHelper.lookupPair("", "");
			} else if (portField == null) {
				methodName = TextHelper.lookupPair("", "");
			}

			setLastError(new SocketWrapException(TextHelper.lookupPair("", "") + methodName, e));
		} catch (Throwable t) {
			// 反射出错
			reflectionReady = false;
			setLastError(t);
		}
	}

	/**
	 * Copies the delegate's current state into this wrapper so both start equal; this relies on
	 * the static lookups having succeeded, which isReflectionReady reports.
	 */
	public DelegatingSocketImpl(SocketImpl delegate) {
		if (delegate == null) {
			throw new NullPointerException(TextHelper.lookupPair("", ""));
		}

		this.delegate = delegate;
		pullFromDelegate();
	}

	public static Throwable getLastError() {
		return lastError;
	}

	/**
	 * For methods declared to throw IOException: IOException and runtime exceptions pass through
	 * unchanged, and any other throwable, Errors included, is wrapped in SocketWrapException.
	 */
	private Object invokeIo(int method, Object[] args) throws IOException {
		try {
			return invokeMethod(method, args);
		} catch (IOException e) {
			throw e;
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable e) {
			throw new SocketWrapException(e);
		}
	}

	/**
	 * Copies this wrapper's inherited socket state into the delegate before a call. Access
	 * failures are ignored, so the call then runs on the delegate's previous state.
	 */
	private void pushToDelegate() {
		try {
			addressField.set(delegate, address);
			fdField.set(delegate, fd);
			localPortField.setInt(delegate, localport);
			portField.setInt(delegate, port);
		} catch (IllegalArgumentException e) {
			// 反射出错
		} catch (IllegalAccessException e) {
			// 反射出错
		}
	}

	/**
	 * Copies the delegate's state back into this wrapper. Unlike pushToDelegate, access failures
	 * are rethrown as SocketWrapException, which is unchecked since this method declares no
	 * exceptions.
	 */
	private void pullFromDelegate() {
		try {
			address = (InetAddress) addressField.get(delegate);
			fd = (FileDescriptor) fdField.get(delegate);
			localport = localPortField.getInt(delegate);
			port = portField.getInt(delegate);
		} catch (IllegalArgumentException e) {
			// 反射出错
			throw new SocketWrapException(e);
		} catch (IllegalAccessException e) {
			// 反射出错
			throw new SocketWrapException(e);
		}
	}

	// Copies this socket's state into the delegate, calls the reflected method on it and copies the state back.
	private <T> T invokeMethod(int methodIndex, Object[] args) throws Exception {
		try {
			pushToDelegate();
			try {
				return (T) METHODS[methodIndex].invoke(delegate, args);
			} catch (IllegalArgumentException e) {
				throw new SocketWrapException(e);// 反射出错
			} catch (IllegalAccessException e) {
				throw new SocketWrapException(e);// 反射出错
			} catch (InvocationTargetException e) {
				// Unwraps the reflective wrapper so callers see the delegate's own exception; e.g.
				// a SocketTimeoutException from connect reaches invokeIo as an IOException and is
				// rethrown unchanged.
				Throwable targetException = e.getTargetException();

				if (targetException == null) {
					throw new SocketWrapException(e);

				} else if (targetException instanceof Exception) {
					throw (Exception) targetException;
				} else if (targetException instanceof Error) {
					throw (Error) targetException;
				} else {
					throw new SocketWrapException(targetException);
				}
			} catch (ClassCastException e) {
				throw new SocketWrapException(e);
			} catch (Throwable e) {
				throw new SocketWrapException(e);
			}
		} finally {
			// Runs even when the call throws, so after a failed connect or close this wrapper
			// still mirrors the delegate's fields.
			pullFromDelegate();
		}
	}

	/**
	 * For methods that declare no checked exceptions: runtime exceptions pass through and
	 * everything else, IOException included, becomes a SocketWrapException.
	 */
	private <T> T invokeGeneric(int method, Object[] args) {
		try {
			return invokeMethod(method, args);
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable e) {
			throw new SocketWrapException(e);
		}
	}

	public static boolean isReflectionReady() {
		return reflectionReady;
	}

	private static void setLastError(Throwable lastError) {
		DelegatingSocketImpl.lastError = lastError;
	}

	public SocketImpl getDelegate() {
		return delegate;
	}

	@Override
	public void recordTransaction(NBSTransactionState state) {
		tracker.record(state);
	}
	
	/**
	 * One tracker per socket, shared by connect, recordTransaction and both tracking streams, so
	 * all their measurements land on the same object.
	 */
	private SocketTransactionTracker tracker = new SocketTransactionTracker();

	@Override
	public void accept(SocketImpl socket) throws IOException {
		invokeIo(OP_ACCEPT, new Object[] { socket });

	}

	@Override
	public int available() throws IOException {
		// The reflected int result arrives boxed as an Integer; a null is turned into a
		// SocketWrapException rather than an unboxing failure.
		Integer result = (Integer) invokeIo(OP_AVAILABLE, new Object[] {});

		if (result == null) {
			throw new SocketWrapException(TextHelper.lookupPair("", ""));
		} else {
			return result;
		}
	}

	@Override
	public void bind(InetAddress host, int port) throws IOException {
		invokeIo(OP_BIND, new Object[] { host, port });
	}

	@Override
	public void close() throws IOException {
		invokeIo(OP_CLOSE, new Object[] {});

	}

	@Override
	public final void connect(String host, int port) throws IOException {
		// The request data gets ip and port before the delegate call, and a duration only when the
		// call returns.
		SocketRequestData socketRequestData = new SocketRequestData();
		try {
			LOG.debug(TextHelper.lookupPair("", "") + host + TextHelper.lookupPair("", "") + port);
			long startTime = System.currentTimeMillis();
			socketRequestData.setIp(host);
			socketRequestData.setPort(port);
			invokeIo(OP_CONNECT_HOST, new Object[] { host, port });
			// Elapsed milliseconds narrowed to int; e.g. start 1000 and end 1250 give 250.
			this.connectDurationMs = (int) (System.currentTimeMillis() - startTime);
			socketRequestData.setDurationMs(connectDurationMs);
		} catch (IOException e) {
			socketRequestData.setStatusCode(-1);
			socketRequestData.setErrorMessage(e.getMessage());
			throw e;
		} finally {
			// Only a set, non-blank error message triggers recording, and in this method it is set
			// only in the catch, so successful connects are not added here and a failure whose
			// message is null or blank is skipped too.
			if (socketRequestData.getErrorMessage() != null && !NetworkUtils.isBlank(socketRequestData.getErrorMessage())) {
				Harvest.addSocketDatasInfo(socketRequestData);
			}
		}
	}

	@Override
	public final void connect(InetAddress address, int port) throws IOException {
		SocketRequestData socketRequestData = new SocketRequestData();
		try {
			long startTime = System.currentTimeMillis();
			// Host and IP text are derived before connecting; address.getAddress() supplies the
			// raw bytes that AddressUtils turns into an IP string.
			socketRequestData.setHost(AddressUtils.hostOf(address));
			socketRequestData.setIp(AddressUtils.toIpString(address.getAddress()));
			socketRequestData.setPort(port);
			invokeIo(OP_CONNECT_ADDRESS, new Object[] { address, port });
			this.connectDurationMs = (int) (System.currentTimeMillis() - startTime);
			socketRequestData.setDurationMs(connectDurationMs);
		} catch (IOException e) {
			socketRequestData.setStatusCode(-1);
			socketRequestData.setErrorMessage(e.getMessage());
			throw e;
		} finally {
			// Same recording rule as connect(String, int): only failures with a non-blank message
			// reach Harvest.
			if (socketRequestData.getErrorMessage() != null && !NetworkUtils.isBlank(socketRequestData.getErrorMessage())) {
				Harvest.addSocketDatasInfo(socketRequestData);
			}
		}
	}

	@Override
	public final void connect(SocketAddress remoteAddr, int timeout) throws IOException {
		// Both stay empty when the target is not an InetSocketAddress, and are reported that way.
		String hostName = "";
		String address = "";
		try {
			if (remoteAddr instanceof InetSocketAddress) {
				InetSocketAddress inetAddress = (InetSocketAddress) remoteAddr;
				hostName = AddressUtils.hostOfSocketAddress(inetAddress);
				remoteHost = address = AddressUtils.toIpString(inetAddress.getAddress());

			}

			long startTime = System.currentTimeMillis();
			invokeIo(OP_CONNECT_SOCKADDR, new Object[] { remoteAddr, timeout });
			this.connectDurationMs = (int) (System.currentTimeMillis() - startTime);

			tracker.setConnectTime(connectDurationMs);
			// this.port was refreshed from the delegate by invokeMethod, so it holds the port
			// after connecting.
			NetworkUtils.reportConnect(address, hostName, connectDurationMs, this.port, false);
			tracker.setRemoteAddress(hostName);

		} catch (IOException e) {
			// On IOException the failure is reported and the method returns normally instead of
			// rethrowing.
			NetworkUtils.reportConnectFailure(address, failed, hostName, e);
			return;
		}

	}

	@Override
	public void create(boolean stream) throws IOException {
		invokeIo(OP_CREATE, new Object[] { stream });

	}

	@Override
	public FileDescriptor getFileDescriptor() {
		return (FileDescriptor) invokeGeneric(OP_GET_FD, new Object[] {});
	}

	@Override
	public InetAddress getInetAddress() {
		return (InetAddress) invokeGeneric(OP_GET_INETADDR, new Object[] {});
	}

	@Override
	public InputStream getInputStream() throws IOException {
		InputStream result = (InputStream) invokeIo(OP_GET_INPUT, new Object[] {});

		if (result == null) {
			return null;
		} else {
			try {
				LOG.debug(TextHelper.lookupPair("", "") + System.currentTimeMillis());
				// A stream already wrapped is returned as it is, so repeated calls do not stack
				// tracking layers; if wrapping throws, the plain delegate stream is returned
				// instead.
				if (result instanceof TrackingInputStream) {
					return result;
				} else {
					tracker.setInputTracking(false);
					return new TrackingInputStream(tracker, result);
				}
			} catch (Throwable e) {
				LOG.debug(TextHelper.lookupPair("", "") + e.getMessage());
				return result;
			}
		}
	}

	@Override
	public Object getOption(int optID) throws SocketException {

		// Option calls go straight to the delegate's public method, without the field syncing the
		// reflected calls do.
		return delegate.getOption(optID);
	}

	@Override
	public int getLocalPort() {
		// Unboxes the reflected result; a null result would throw NullPointerException.
		return (Integer) invokeGeneric(OP_GET_LOCAL_PORT, new Object[] {});
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		OutputStream result = (OutputStream) invokeIo(OP_GET_OUTPUT, new Object[] {});

		if (result == null) {
			return null;
		} else {
			try {
				LOG.debug(TextHelper.lookupPair("", "") + System.currentTimeMillis());
				if (result instanceof TrackingOutputStream) {
					return result;
				} else {
					// Wraps with the shared tracker unless already a TrackingOutputStream; the
					// tracker's input-tracking flag is left untouched here.
					return new TrackingOutputStream(tracker, result);
				}
			} catch (Throwable e) {
				LOG.debug(TextHelper.lookupPair("", "") + e.getMessage());
				return result;
			}
		}

	}

	@Override
	public int getPort() {
		return (Integer) invokeGeneric(OP_GET_PORT, new Object[] {});
	}

	@Override
	public void listen(int backlog) throws IOException {
		invokeIo(OP_LISTEN, new Object[] { backlog });

	}

	@Override
	public void sendUrgentData(int value) throws IOException {
		invokeIo(OP_SEND_URGENT, new Object[] { value });

	}

	@Override
	public void setOption(int optID, Object value) throws SocketException {
		delegate.setOption(optID, value);
	}

	@Override
	public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
		invokeGeneric(OP_SET_PERF, new Object[] { connectionTime, latency, bandwidth });

	}

	@Override
	public void shutdownInput() throws IOException {
		invokeIo(OP_SHUT_IN, new Object[] {});

	}

	@Override
	public void shutdownOutput() throws IOException {
		invokeIo(OP_SHUT_OUT, new Object[] {});

	}

	@Override
	public boolean supportsUrgentData() {
		// Unboxes like getLocalPort, so a null result would throw NullPointerException.
		return (Boolean) invokeGeneric(OP_SUPPORTS_URGENT, new Object[] {});
	}

	@Override
	public String toString() {
		// Describes the delegate, not this wrapper.
		return delegate.toString();
	}

}
