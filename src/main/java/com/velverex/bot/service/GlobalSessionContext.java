/*
 * Holds the per-run settings of a bot session and hands them down to child bots. A context is only
 * made through Builder: the three required values go to its constructor, the optional ones are set
 * with the with methods, and build copies them into final fields. Builder(parent) starts a child
 * context from an existing one. It shares the parent's child-bot, resource and shutdown-hook maps
 * by reference, and the parent's botUri becomes the child's parentBotUri.
 * getChildBotWithGlobalSessionContext uses this to pair a child bot, resolved once and then
 * reused, with its own derived context.
 */
package com.velverex.bot.service;

import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.util.StackLocatorUtil;

public class GlobalSessionContext {
    private static final Logger log = LogManager.getLogger();

    /**
     * Kept as a supplier, so getUserToken evaluates it again on every call instead of storing one
     * token.
     */
    private final Supplier<String> userToken;
    private final String crUrl;
    /**
     * Lookups depend on ResourceURI equality. The map is shared with every context derived through
     * Builder(parent), so a bot resolved through one context is seen by all of them.
     */
    private final Map<ResourceURI, BotHolder> childBots;
    private final Map<String, String> resources;
    private final BotControl botControl;
    private final ExternalEnvironment externalEnvironment;
    private final boolean debugMode;
    private final String executionId;
    private final ProxySelector proxySelector;
    private final String parentBotUri;
    private final String botUri;
    /**
     * Keyed by the registering class, so each class holds at most one hook and registering again
     * replaces the earlier one.
     */
    private final Map<Class<?>, BotShutdownHook> botShutdownHooks;

    private final String runFromStepUUID;
    private GlobalSessionContext(Builder builder) {
        this.userToken = builder.userToken;
        this.botControl= builder.botControl;
        this.childBots= builder.childBots;
        this.crUrl = builder.crUrl;
        this.externalEnvironment= builder.externalEnvironment;
        this.resources= builder.resources;
        this.parentBotUri = builder.parentBotUri;
        this.botUri = builder.botUri;
        this.debugMode = builder.debugMode;
        this.executionId = builder.executionId;
        this.proxySelector = builder.proxySelector;
        this.botShutdownHooks = builder.botShutdownHooks;
        this.runFromStepUUID = builder.runFromStepUUID;
    }

    public static class Builder {
        private final Supplier<String> userToken;
        private final String crUrl;
        private Map<ResourceURI, BotHolder> childBots;
        private Map<String, String> resources;
        private final BotControl botControl;
        private ExternalEnvironment externalEnvironment;
        private boolean debugMode;
        private String executionId;
        private ProxySelector proxySelector;

        private String runFromStepUUID;

        private String parentBotUri;
        private String botUri;

        private Map<Class<?>, BotShutdownHook> botShutdownHooks;

        /**
         * Only the shutdown-hook map is created here. childBots, resources and the other optional
         * fields stay null or false until their with method is called, and getChildBotHolder and
         * getResources dereference their maps without a null check.
         */
        public Builder(Supplier<String> userToken, String crUrl, BotControl botControl) {
            this.userToken = userToken;
            this.crUrl = crUrl;
            this.botControl = botControl;
            this.botShutdownHooks = new HashMap<>();
        }

        /**
         * Copies every field except botUri. The parent's botUri moves into parentBotUri, so the
         * new context has a null botUri unless withBotUri is also called.
         */
        public Builder(GlobalSessionContext parent) {
            this(parent.userToken, parent.crUrl, parent.botControl);
            // The maps are assigned by reference, not copied, so the parent and the child read and
            // write the same maps.
            this.botShutdownHooks = parent.botShutdownHooks;
            this.childBots = parent.childBots;
            this.resources = parent.resources;
            this.externalEnvironment = parent.externalEnvironment;
            this.debugMode = parent.debugMode;
            this.executionId = parent.executionId;
            this.proxySelector = parent.proxySelector;
            this.parentBotUri = parent.botUri;
            this.runFromStepUUID= parent.runFromStepUUID;
        }

        public Builder withChildBots(Map<ResourceURI, BotHolder> childBots) {
            this.childBots = childBots;
            return this;
        }

        public Builder withExternalEnvironment(ExternalEnvironment externalEnvironment) {
            this.externalEnvironment = externalEnvironment;
            return this;
        }

        public Builder withResources(Map<String, String> resources) {
            this.resources = resources;
            return this;
        }

        public Builder withDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder withExecutionId(String executionId) {
            this.executionId = executionId;
            return this;
        }

        public Builder withProxySelector(ProxySelector proxySelector) {
            this.proxySelector = proxySelector;
            return this;
        }

        public Builder withBotUri(String botUri) {
            this.botUri = botUri;
            return this;
        }

        public Builder withRunFromStepUUID(String stepUUID){
            this.runFromStepUUID= stepUUID;
            return this;
        }

        public GlobalSessionContext build() {
            return new GlobalSessionContext(this);
        }

    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getRunFromStepUUID() {
        return runFromStepUUID;
    }



    public String getUserToken() {
        return userToken.get();
    }

    public String getCrUrl() {
        return crUrl;
    }

    /**
     * Returns only the resolved bot, without the child context that
     * getChildBotWithGlobalSessionContext builds for it.
     */
    @Deprecated
    public Bot getChildBot(String botUri) {
        return getChildBotHolder(botUri).getBotSupplier().get();
    }

    private BotHolder getChildBotHolder(String botUri) {
        // The key list is built and joined on every call, whether or not debug logging is enabled.
        log.debug("candidate child bots: {}", String.join(", ", childBots.keySet().stream()
                .map(ResourceURI::toString).collect(Collectors.toSet())));
        ResourceURI uri;
        try {
            uri = new ResourceURI(botUri);
        } catch (URISyntaxException e) {
            // A malformed URI and an unknown child (below) both surface as
            // IllegalArgumentException, so callers see one exception type.
            throw new IllegalArgumentException("supplied uri is not valid", e);
        }
        BotHolder holder = Optional
                .ofNullable(childBots.get(uri))
                .orElseThrow(() -> new IllegalArgumentException("Child bot not available: " + botUri));
        // resolve the bot once and keep returning the same instance
        Bot bot = holder.getBotSupplier().get();
        // The supplier is replaced inside the shared holder, so later lookups from any context
        // sharing childBots get this same bot and skip the original supplier.
        holder.setBotSupplier(()->bot);
        return holder;
    }

    public ChildBot getChildBotWithGlobalSessionContext(String botUri) {
        BotHolder childBot = getChildBotHolder(botUri);

        // Example: if this context has botUri "p", the child context gets botUri set to the
        // holder's ASCII resource URI and parentBotUri "p". It inherits everything else from this
        // context.
        GlobalSessionContext childGSC = new GlobalSessionContext.Builder(this).withBotUri(childBot.getResourceURI().toASCIIString())
                .build();

        return new ChildBot(childBot.getBotSupplier().get(), childGSC);
    }

    public String getResources(String repoPath) {
        // Returns null for a path that has no entry.
        return resources.get(repoPath);
    }

    public BotControl getBotControl() {
        return botControl;
    }

    public ExternalEnvironment getExternalEnvironment() {
        return this.externalEnvironment;
    }

    public String getExecutionId() {
        return executionId;
    }

    public ProxySelector getProxySelector() {
        return proxySelector;
    }

    public String getParentBotUri() {
        return parentBotUri;
    }

    public String getBotUri() {
        return botUri;
    }

    public void addBotShutdownHook(BotShutdownHook hook) {
        // StackLocatorUtil reports the class two frames up the stack, and that class becomes the
        // key. Each class can therefore register one hook.
        botShutdownHooks.put(StackLocatorUtil.getCallerClass(2), hook);
    }

    public Map<Class<?>, BotShutdownHook> getBotShutdownHooks(){
        // The caller is found the same way as in addBotShutdownHook.
        Class caller=StackLocatorUtil.getCallerClass(2);
        // getInterfaces lists only the interfaces the caller's class declares directly. A class
        // that gets Bot through a superclass or a subinterface is refused.
        if (Arrays.stream(caller.getInterfaces()).anyMatch(m -> m.equals(Bot.class))) {
            // The live shared map is returned, so changes the caller makes to it affect every
            // context that shares it.
            return botShutdownHooks;
        } else {
            throw new UnsupportedOperationException(String.format("Unable to get bot shutdown hooks from class '%s'",caller.getName()));
        }
    }

    @Override
    public String toString() {
        // Prints only crUrl, debugMode and executionId. The token, the maps and the URIs are left
        // out.
        return "GlobalSessionContext{" +
                "crUrl='" + crUrl + '\'' +
                ", debugMode=" + debugMode +
                ", executionId='" + executionId + '\'' +
                '}';
    }

    /**
     * The result of getChildBotWithGlobalSessionContext: the resolved child bot together with the
     * context derived for it.
     */
    public static class ChildBot {
        private final Bot bot;
        private final GlobalSessionContext gsc;

        public ChildBot(Bot bot, GlobalSessionContext gsc) {
            this.bot = bot;
            this.gsc = gsc;
        }

        public Bot getBot() {
            return bot;
        }

        public GlobalSessionContext getGlobalSessionContext() {
            return gsc;
        }
    }
}
