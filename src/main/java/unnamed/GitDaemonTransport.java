/*
 * Connects JGit fetch and push operations to a git daemon over a plain TCP socket. PROTOCOL lets
 * JGit build this transport from a URI that has a host and a path and may have a port. openFetch
 * and openPush each create a connection that does four steps in order: open its own socket through
 * openSocket, wrap the socket streams, send one service request through writeServiceRequest, then
 * read the refs the daemon advertises. The transport itself holds no socket, so every connection
 * owns and closes its own.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import org.eclipse.jgit.errors.NotSupportedException;
import org.eclipse.jgit.errors.TransportException;
import org.eclipse.jgit.internal.JGitText;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.transport.BasePackFetchConnection;
import org.eclipse.jgit.transport.BasePackPushConnection;
import org.eclipse.jgit.transport.PackTransport;
import org.eclipse.jgit.transport.PacketLineOut;
import org.eclipse.jgit.transport.TcpTransport;
import org.eclipse.jgit.transport.Transport;
import org.eclipse.jgit.transport.TransportProtocol;
import org.eclipse.jgit.transport.TransportProtocol.URIishField;
import org.eclipse.jgit.transport.URIish;

/**
 * Transport through a git-daemon daemon.
 */
public class GitDaemonTransport extends TcpTransport implements PackTransport {
	/** Default port of the git daemon. */
	public static final int DEFAULT_PORT = 9418;

	/** Protocol for git-daemon URIs. */
	public static final TransportProtocol PROTOCOL = new TransportProtocol() {
		@Override
		public String getName() {
			return JGitText.get().transportProtoGitAnon;
		}

		@Override
		public Set<String> getSchemes() {
			// The single URI scheme this protocol claims, as returned by StringDecoder.
			return Collections.singleton(StringDecoder.decode(""));
		}

		@Override
		public int getDefaultPort() {
			return DEFAULT_PORT;
		}

		@Override
		public Set<URIishField> getRequiredFields() {
			// A URI without a host or path does not match this protocol; the port may be left out,
			// and openSocket then falls back to DEFAULT_PORT.
			return Collections.unmodifiableSet(EnumSet.of(URIishField.HOST,
					URIishField.PATH));
		}

		@Override
		public Set<URIishField> getOptionalFields() {
			return Collections.unmodifiableSet(EnumSet.of(URIishField.PORT));
		}

		@Override
		public Transport open(URIish uri,
				Repository local, String remoteName)
				throws NotSupportedException {
			// remoteName is not used; only the local repository and URI reach the transport.
			return new GitDaemonTransport(local, uri);
		}

		@Override
		public Transport open(URIish uri) throws NotSupportedException,
				TransportException {
			// This variant has no local repository.
			return new GitDaemonTransport(uri);
		}
	};

	/**
	 * Create a new transport to access the repository.
	 */
	public GitDaemonTransport(Repository local, URIish uri) {
		super(local, uri);
	}

	/**
	 * Create a new transport to access the repository.
	 */
	public GitDaemonTransport(URIish uri) {
		super(uri);
	}

	@Override
	public org.eclipse.jgit.transport.FetchConnection openFetch() throws TransportException {
		return new FetchConnection();
	}

	@Override
	public org.eclipse.jgit.transport.PushConnection openPush() throws TransportException {
		return new PushConnection();
	}

	@Override
	public void close() {
		// Nothing to release; each connection closes its own socket.
	}

	public Socket openSocket() throws TransportException {
		// getTimeout is in seconds and Socket.connect wants milliseconds, so 5 becomes 5000; zero
		// or a negative value becomes 0, which means connect waits with no limit.
		final int timeout = getTimeout() > 0 ? getTimeout() * 1000 : 0;
		// URIish reports a missing port as a non-positive value, so a URI with no port connects to
		// 9418.
		final int port = uri.getPort() > 0 ? uri.getPort()
				: DEFAULT_PORT;
		final Socket sock = new Socket();
		try {
			final InetAddress adr = InetAddress.getByName(uri.getHost());
			// Binding to null picks an ephemeral local port and any local address before
			// connecting.
			sock.bind(null);
			sock.connect(new InetSocketAddress(adr, port), timeout);
			return sock;
		} catch (IOException err) {
			// The socket is closed on every failure so it is not leaked; an error while closing is
			// dropped so the original error is the one reported.
			try {
				sock.close();
			} catch (IOException closeErr) {
				// ignore
			}
			// An unknown host gets a fixed message, a refused connection keeps only its message,
			// and any other I/O error keeps its cause.
			if (err instanceof UnknownHostException)
				throw new TransportException(uri, JGitText.get().unknownHost);
			if (err instanceof ConnectException)
				throw new TransportException(uri, err.getMessage());
			throw new TransportException(uri, err.getMessage(), err);
		}
	}

	public void writeServiceRequest(String name, PacketLineOut out) throws IOException {
		// Builds a single packet line: service name, a space, the repository path, a NUL, then a
		// host field made of a decoded prefix, the host and an optional port field, ending in a
		// NUL.
		final StringBuilder cmd = new StringBuilder();
		cmd.append(name);
		cmd.append(' ');
		cmd.append(uri.getPath());
		cmd.append('\0');

		cmd.append(StringDecoder.decode(""));
		cmd.append(uri.getHost());
		// The port is written only when it was given and is not the default, so port 9419 is
		// appended while 9418 or no port is left out.
		if (uri.getPort() > 0 && uri.getPort() != DEFAULT_PORT) {
			cmd.append(StringDecoder.decode(""));
			cmd.append(uri.getPort());
		}
		cmd.append('\0');

		out.writeString(cmd.toString());
		// Flushing makes the daemon receive the request before the caller starts reading its
		// reply.
		out.flush();
	}

	public class FetchConnection extends BasePackFetchConnection {
		private Socket s;

		public FetchConnection() throws TransportException {
			super(GitDaemonTransport.this);
			s = openSocket();
			try {
				InputStream sIn = s.getInputStream();
				OutputStream sOut = s.getOutputStream();
				init(new BufferedInputStream(
						sIn), new BufferedOutputStream(sOut));
				// If any setup step throws IOException, the half-built connection is closed and
				// the error becomes connectionFailed; readAdvertisedRefs runs only after the
				// request has been sent.
				writeServiceRequest(StringDecoder.decode(""), pckOut);
			} catch (IOException err) {
				close();
				throw new TransportException(uri, JGitText.get().connectionFailed, err);
			}

			readAdvertisedRefs();
		}

		@Override
		public void close() {
			// The base class is closed first, then the socket; s is set to null in finally, so a
			// second close does nothing.
			super.close();

			if (s != null) {
				try {
					s.close();
				} catch (IOException err) {
					// ignore
				} finally {
					s = null;
				}
			}
		}
	}

	/**
	 * Follows the same setup and close order as FetchConnection; only the base class and the
	 * service name sent in the request differ.
	 */
	public class PushConnection extends BasePackPushConnection {
		private Socket s;

		public PushConnection() throws TransportException {
			super(GitDaemonTransport.this);
			s = openSocket();
			try {
				InputStream sIn = s.getInputStream();
				OutputStream sOut = s.getOutputStream();
				init(new BufferedInputStream(
						sIn), new BufferedOutputStream(sOut));
				writeServiceRequest(StringDecoder.decode(""), pckOut);
			} catch (IOException err) {
				close();
				throw new TransportException(uri, JGitText.get().connectionFailed, err);
			}

			readAdvertisedRefs();
		}

		@Override
		public void close() {
			super.close();

			if (s != null) {
				try {
					s.close();
				} catch (IOException err) {
					// ignore
				} finally {
					s = null;
				}
			}
		}
	}
}
