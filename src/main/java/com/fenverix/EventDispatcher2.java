/*
 * Routes a log call to one channel of the logger owned by the session, which must be an
 * AppServiceConnection, picking the channel by level and passing up to three arguments.
 */
package com.fenverix;

import java.util.List;

public final class EventDispatcher2 implements LogDispatcher {
    public final LogHost session;
    public EventDispatcher2(LogHost session) {
        this.session = session;
    }

    @Override
    public final void dispatch(int level, String message, List args, boolean serviceSide, boolean remote) {
        AppServiceConnection connection = (AppServiceConnection) session;
        LogChannel channel;
        // Level 1 is debug and 4 is verbose, while any unlisted level, such as 3, falls to info.
        switch (level) {
            case 1:
                channel = connection.service.getLogger().debug();
                break;
            case 2:
                // serviceSide takes priority over remote: serviceSide false with remote true picks
                // remoteError, and both false picks error.
                channel = serviceSide ? connection.service.getLogger().serviceError() : !remote ? connection.service.getLogger().error() : connection.service.getLogger().remoteError();
                break;
            case 4:
                channel = connection.service.getLogger().verbose();
                break;
            case 5:
                channel = serviceSide ? connection.service.getLogger().serviceWarn() : !remote ? connection.service.getLogger().warn() : connection.service.getLogger().remoteWarn();
                break;
            default:
                channel = connection.service.getLogger().info();
                break;
        }
        int size = args.size();
        // Zero or more than three arguments log the message alone, and any arguments are dropped.
        switch (size) {
            case 1:
                channel.log(message, args.get(0));
                break;
            case 2:
                channel.log(message, args.get(0), args.get(1));
                break;
            case 3:
                channel.log(message, args.get(0), args.get(1), args.get(2));
                break;
            default:
                channel.log(message);
                break;
        }
    }
}
