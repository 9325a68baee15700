/*
 * Runs a TCP server that accepts git clients on a background accept thread and serves each
 * connection on its own thread, with all threads in one shared thread group. start binds a server
 * socket and launches an AcceptLoop, and every accepted socket goes to handleConnection, which
 * hands it to a ServiceRequest to serve. Lookups through findService and findServiceByPath return
 * one of two GitService entries, which build an UploadPack or ReceivePack through swappable
 * factories, while openRepository maps a requested name to a repository through the resolver. The
 * acceptLoop field is guarded by the instance lock and is null whenever no loop is active.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jgit.annotations.Nullable;
import org.eclipse.jgit.errors.RepositoryNotFoundException;
import org.eclipse.jgit.internal.JGitText;
import org.eclipse.jgit.lib.PersonIdent;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.storage.pack.PackConfig;
import org.eclipse.jgit.transport.ReceivePack;
import org.eclipse.jgit.transport.ServiceMayNotContinueException;
import org.eclipse.jgit.transport.UploadPack;
import org.eclipse.jgit.transport.resolver.ReceivePackFactory;
import org.eclipse.jgit.transport.resolver.RepositoryResolver;
import org.eclipse.jgit.transport.resolver.ServiceNotAuthorizedException;
import org.eclipse.jgit.transport.resolver.ServiceNotEnabledException;
import org.eclipse.jgit.transport.resolver.UploadPackFactory;

public class GitHttpServer {
    private static final int bindBacklog = 5;
    /**
     * 9418 is the port registered for the git protocol.
     */
    public static final int defaultPort = 9418;
    /**
     * Starts at 0 until setTimeout is called; it is read each time a pack object is created, so a
     * change affects only later connections.
     */
    private int timeout;
    private PackConfig packConfig;
    private AcceptLoop acceptLoop;
    private InetSocketAddress address;
    private final ThreadGroup threadGroup;
    /**
     * Volatile because it is written through the setter and read from connection threads; the
     * constructor sets it to RepositoryResolver.NONE until a real resolver is supplied.
     */
    private volatile RepositoryResolver<ServiceRequest> repositoryResolver;
    public volatile UploadPackFactory<ServiceRequest> uploadPackFactory;
    public volatile ReceivePackFactory<ServiceRequest> receivePackFactory;
    /**
     * Fixed two-entry array built in the constructor, with upload first and receive second;
     * findService returns the first entry that matches, so array order decides which entry wins.
     */
    private final GitService[] services;

    /**
     * With a null address, start binds the wildcard address on a port chosen by the system.
     */
    public GitHttpServer() {
        this(null);
    }

    /**
     * Gives the ReceivePack a reflog identity whose email part is built from the remote host's
     * canonical name, falling back to its textual address, so ref updates record where a push came
     * from.
     */
    private ReceivePack receivePack(ServiceRequest serviceRequest, Repository repository)
            throws ServiceNotEnabledException, ServiceNotAuthorizedException {
        ReceivePack receivePack = new ReceivePack(repository);
        InetAddress inetAddress = serviceRequest.getRemoteAddress();
        String hostName = inetAddress.getCanonicalHostName();
        if (hostName == null) {
            hostName = inetAddress.getHostAddress();
        }
        String name = StringDecoder.decode("");
        String email = name + StringDecoder.decode("") + hostName;
        receivePack.setRefLogIdent(new PersonIdent(name, email));
        receivePack.setTimeout(getTimeout());
        return receivePack;
    }

    /**
     * Synchronized so that the null written here is seen by start and isRunning, which lets start
     * be called again after the loop ends.
     */
    private synchronized void clearAcceptLoop() {
        this.acceptLoop = null;
    }

    /**
     * Static bridge that AcceptLoop.finish uses to clear the outer server's loop reference.
     */
    public static void clearAcceptLoopOf(GitHttpServer gitHttpServer) {
        gitHttpServer.clearAcceptLoop();
    }

    private UploadPack uploadPack(ServiceRequest serviceRequest, Repository repository)
            throws ServiceNotEnabledException, ServiceNotAuthorizedException {
        UploadPack uploadPack = new UploadPack(repository);
        uploadPack.setTimeout(getTimeout());
        uploadPack.setPackConfig(getPackConfig());
        return uploadPack;
    }

    /**
     * The remote address is recorded only for an InetSocketAddress; otherwise the request is
     * served without one. Each connection gets its own thread in the shared group, named from a
     * fixed prefix plus the remote address.
     */
    public void handleConnection(final Socket socket) {
        ServiceRequest serviceRequest = new ServiceRequest(this);
        SocketAddress socketAddress = socket.getRemoteSocketAddress();
        if (socketAddress instanceof InetSocketAddress) {
            serviceRequest.setRemoteAddress(((InetSocketAddress) socketAddress).getAddress());
        }
        final ServiceRequest request = serviceRequest;
        new Thread(this.threadGroup, StringDecoder.decode("") + socketAddress.toString()) {
            @Override
            public void run() {
                try {
                    // After serving returns or fails, both streams are closed, each in its own try
                    // block so that a failure closing the input does not skip closing the output.
                    request.serve(socket);
                    try {
                        socket.getInputStream().close();
                    } catch (IOException e) {
                        //ignore
                    }
                    try {
                        socket.getOutputStream().close();
                    } catch (IOException e) {
                        //ignore
                    }
                } catch (ServiceNotEnabledException e2) {
                    //ignore
                    try {
                        socket.getInputStream().close();
                    } catch (IOException e) {
                        //ignore
                    }
                    try {
                        socket.getOutputStream().close();
                    } catch (IOException e) {
                        //ignore
                    }
                } catch (ServiceNotAuthorizedException e3) {
                    //ignore
                    try {
                        socket.getInputStream().close();
                    } catch (IOException e) {
                        //ignore
                    }
                    try {
                        socket.getOutputStream().close();
                    } catch (IOException e) {
                        //ignore
                    }
                } catch (IOException e4) {
                    //ignore
                    try {
                        socket.getInputStream().close();
                    } catch (IOException e) {
                        //ignore
                    }
                    try {
                        socket.getOutputStream().close();
                    } catch (IOException e) {
                        //ignore
                    }
                } catch (Throwable th) {
                    // Any other throwable still closes both streams, and is then rethrown so it
                    // reaches the thread's uncaught-exception handling.
                    try {
                        socket.getInputStream().close();
                    } catch (IOException e) {
                        //ignore
                    }
                    try {
                        socket.getOutputStream().close();
                    } catch (IOException e) {
                        //ignore
                    }
                    throw th;
                }
            }
        }.start();
    }

    /**
     * Closing the server socket unblocks the pending accept; the field is not cleared here but by
     * the loop's own finish step.
     */
    public synchronized void stopAcceptLoop() {
        AcceptLoop acceptLoop = this.acceptLoop;
        if (acceptLoop != null) {
            acceptLoop.close();
        }
    }

    /**
     * The thread is captured under the lock before stopping, because finish may null the field.
     * The join happens outside the lock: clearAcceptLoop is synchronized, so joining while holding
     * the lock would block the loop thread in finish and never return.
     */
    public void joinAcceptLoop() throws InterruptedException {
        Thread thread;
        synchronized (this) {
            thread = this.acceptLoop;
            stopAcceptLoop();
        }
        if (thread != null) {
            thread.join();
        }
    }

    public void setRepositoryResolver(
            RepositoryResolver<ServiceRequest> repositoryResolver) {
        this.repositoryResolver = repositoryResolver;
    }

    /**
     * Only one loop may run at a time. Address reuse is set before bind, where it takes effect,
     * and the backlog is 5 pending connections.
     */
    public synchronized void start() throws IOException {
        if (this.acceptLoop != null) {
            throw new IllegalStateException(JGitText.get().daemonAlreadyRunning);
        }
        ServerSocket serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        try {
            if (this.address != null) {
                serverSocket.bind(this.address, 5);
            } else {
                serverSocket.bind(new InetSocketAddress((InetAddress) null, 0), 5);
            }
        } catch (IOException e) {
            // A failed bind closes the socket before rethrowing, so the port is not held open.
            serverSocket.close();
            throw e;
        }
        // The requested address is replaced by the bound one, so getAddress reports the real port
        // (for example the one assigned for port 0), and a later restart binds that same port
        // again.
        this.address = (InetSocketAddress) serverSocket.getLocalSocketAddress();
        this.acceptLoop = new AcceptLoop(this.threadGroup,
                StringDecoder.decode(""), serverSocket);
        this.acceptLoop.start();
    }

    public PackConfig getPackConfig() {
        return this.packConfig;
    }

    /**
     * A null factory is replaced with DISABLED, so this setter never leaves the field null.
     */
    public void setUploadPackFactory(
            UploadPackFactory<ServiceRequest> uploadPackFactory) {
        if (uploadPackFactory != null) {
            this.uploadPackFactory = uploadPackFactory;
        } else {
            this.uploadPackFactory = (UploadPackFactory<ServiceRequest>) UploadPackFactory.DISABLED;
        }
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setPackConfig(PackConfig packConfig) {
        this.packConfig = packConfig;
    }

    public ReceivePackFactory<ServiceRequest> getReceivePackFactory() {
        return this.receivePackFactory;
    }

    public synchronized InetSocketAddress getAddress() {
        return this.address;
    }

    /**
     * Backslashes are turned into forward slashes, and a name without the required leading prefix
     * yields null. The first character is dropped before resolving. A missing, unauthorized or
     * disabled repository also yields null, while ServiceMayNotContinueException propagates to the
     * caller.
     */
    public Repository openRepository(ServiceRequest serviceRequest, String name)
            throws ServiceMayNotContinueException {
        String path = name.replace('\\', '/');
        if (!path.startsWith(StringDecoder.decode(""))) {
            return null;
        }
        try {
            return this.repositoryResolver.open(serviceRequest, path.substring(1));
        } catch (RepositoryNotFoundException e) {
            //ignore
            return null;
        } catch (ServiceNotAuthorizedException e2) {
            //ignore
            return null;
        } catch (ServiceNotEnabledException e3) {
            return null;
        }
    }

    public synchronized boolean isRunning() {
        AcceptLoop acceptLoop = this.acceptLoop;
        return acceptLoop != null && acceptLoop.isRunning();
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Returns the first service whose matches accepts the command, or null when none does.
     */
    public synchronized GitService findService(String command) {
        for (GitService service : this.services) {
            if (service.matches(command)) {
                return service;
            }
        }
        return null;
    }

    public void setReceivePackFactory(
            ReceivePackFactory<ServiceRequest> receivePackFactory) {
        if (receivePackFactory != null) {
            this.receivePackFactory = receivePackFactory;
        } else {
            this.receivePackFactory = (ReceivePackFactory<ServiceRequest>) ReceivePackFactory.DISABLED;
        }
    }

    /**
     * Adds a fixed prefix unless the name already carries it, then requires an exact match against
     * each service's path; returns null if no path is equal.
     */
    public synchronized GitService findServiceByPath(String name) {
        String value;
        if (name.startsWith(StringDecoder.decode(""))) {
            value = name;
        } else {
            value = StringDecoder.decode("") + name;
        }
        for (GitService service : this.services) {
            if (service.getPath().equals(value)) {
                return service;
            }
        }
        return null;
    }

    /**
     * The default factories call this instance's uploadPack and receivePack, so each pack created
     * picks up the timeout and pack config current at that moment.
     */
    public GitHttpServer(InetSocketAddress inetSocketAddress) {
        this.address = inetSocketAddress;
        this.threadGroup = new ThreadGroup(StringDecoder.decode(""));
        this.repositoryResolver = (RepositoryResolver<ServiceRequest>) RepositoryResolver.NONE;
        this.uploadPackFactory = (serviceRequest, repository) -> uploadPack(serviceRequest, repository);
        this.receivePackFactory = (serviceRequest, repository) -> receivePack(serviceRequest, repository);
        this.services = new GitService[]{new GitService(StringDecoder.decode(""), StringDecoder.decode("")) {
            {
                setEnabled(true);
            }

            @Override
            public void handle(ServiceRequest serviceRequest, Repository repository, @Nullable Collection<String> collection) throws IOException, ServiceNotEnabledException, ServiceNotAuthorizedException {
                UploadPack uploadPack = GitHttpServer.this.uploadPackFactory.create(serviceRequest, repository);
                InputStream inputStream = serviceRequest.getInputStream();
                OutputStream outputStream = serviceRequest.getOutputStream();
                // Extra protocol parameters are applied only when the caller supplies them.
                if (collection != null) {
                    uploadPack.setExtraParameters(collection);
                }
                uploadPack.upload(inputStream, outputStream, null);
            }
        }, new GitService(StringDecoder.decode(""), StringDecoder.decode("")) {
            {
                // The receive entry is created disabled, so pushes are refused unless something
                // enables it later.
                setEnabled(false);
            }

            @Override
            public void handle(ServiceRequest serviceRequest, Repository repository, @Nullable Collection<String> collection) throws IOException, ServiceNotEnabledException, ServiceNotAuthorizedException {
                ReceivePack receivePack = GitHttpServer.this.receivePackFactory.create(serviceRequest, repository);
                receivePack.receive(serviceRequest.getInputStream(), serviceRequest.getOutputStream(), null);
            }
        }};
    }

    public class AcceptLoop extends Thread {
        /**
         * Starts true; close sets it false, and the accept loop exits at its next check.
         */
        private final AtomicBoolean running = new AtomicBoolean(true);
        private final ServerSocket serverSocket;

        public AcceptLoop(ThreadGroup threadGroup, String name, ServerSocket serverSocket) {
            super(threadGroup, name);
            this.serverSocket = serverSocket;
        }

        /**
         * An unexpected error on the loop thread still closes the socket and clears the server's
         * reference.
         */
        private void handleUncaught(Thread t, Throwable e) {
            finish();
        }

        /**
         * The finally block clears the server's reference even if close throws, so isRunning
         * reports false and start can be called again.
         */
        private void finish() {
            try {
                close();
            } finally {
                clearAcceptLoopOf(GitHttpServer.this);
            }
        }

        public boolean isRunning() {
            return this.running.get();
        }

        public void close() {
            this.running.set(false);
            try {
                this.serverSocket.close();
            } catch (IOException e) {
                //ignore
            }
        }

        @Override
        public void run() {
            setUncaughtExceptionHandler((thread, th) -> handleUncaught(thread, th));
            while (isRunning()) {
                try {
                    // Closing the socket makes accept throw SocketException, which is swallowed;
                    // the running flag is already false by then, so the loop ends. Any other
                    // IOException breaks out directly. The SocketException catch must come first
                    // because it is a subclass of IOException.
                    GitHttpServer.this.handleConnection(this.serverSocket.accept());
                } catch (SocketException e) {
                    //ignore
                } catch (IOException e2) {
                    //ignore
                    break;
                }
            }
            finish();
        }
    }
}
