// Stand-in server for the tests and the start command: the watch-together rooms of the admin API.
package stubs.server;

import static stubs.server.StandIns.error;
import static stubs.server.StandIns.map;
import static stubs.server.StandIns.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "api/watch/*" calls WatchEngine makes, on rooms kept in memory: create, join, myRooms,
 * getState, state (the host's report) and leave. A room closes when its host leaves; it then
 * answers getState with a closed marker and refuses joins.
 */
final class WatchRooms {

    /** A member counts as online while its last request to the room is at most this old. */
    private static final long ONLINE_MS = 10_000;

    private static final class Member {
        final int userId;
        String nickname, avatar;
        final long joinedAt;
        long seenAt;

        Member(int userId, String nickname, String avatar, long now) {
            this.userId = userId;
            this.nickname = nickname;
            this.avatar = avatar;
            this.joinedAt = now;
            this.seenAt = now;
        }
    }

    private static final class Room {
        final String id;
        final int hostId;
        final Map<String, Object> vod;
        String episode, playUrl, playTitle;
        double position;
        boolean playing;
        int version;
        long stateTime;
        final Map<Integer, Member> members = new LinkedHashMap<>();
        /** Why the room was closed, or null while it is open. */
        String closed;

        Room(String id, int hostId, Map<String, Object> vod) {
            this.id = id;
            this.hostId = hostId;
            this.vod = vod;
        }
    }

    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private int lastId = 100000;

    /** The answer to one call (the part after "api/watch/"), or null for an unknown call. */
    synchronized Map<String, Object> handle(String call, Map<String, String> params) {
        long now = System.currentTimeMillis();
        int user = StandIns.number(params, "user_id", 0);
        if (call.equals("create")) return create(params, user, now);
        if (call.equals("myRooms")) return myRooms(user);
        if (!List.of("join", "getState", "state", "leave").contains(call)) return null;
        Room room = rooms.get(params.getOrDefault("room_id", "").trim());
        if (room == null) return error("房间不存在");
        if (room.closed != null) {
            return call.equals("join") || call.equals("leave") ? error(room.closed) : ok(room.closed, map("room_id", room.id, "closed", 1));
        }
        Member member = room.members.get(user);
        switch (call) {
            case "join":
                if (member == null) room.members.put(user, new Member(user, params.getOrDefault("nickname", ""), params.getOrDefault("avatar", ""), now));
                else {
                    member.nickname = params.getOrDefault("nickname", member.nickname);
                    member.avatar = params.getOrDefault("avatar", member.avatar);
                    member.seenAt = now;
                }
                return ok("加入成功", state(room, user, now));
            case "getState":
                if (member == null) return error("你不在该房间");
                member.seenAt = now;
                return ok("ok", state(room, user, now));
            case "state":
                if (user != room.hostId) return error("只有房主可以同步进度");
                member.seenAt = now;
                report(room, params, now);
                return ok("ok", state(room, user, now));
            default:
                if (member == null) return error("你不在该房间");
                room.members.remove(user);
                if (user == room.hostId) room.closed = "房主已离开，房间已解散";
                return ok("已离开房间", map("room_id", room.id));
        }
    }

    private Map<String, Object> create(Map<String, String> params, int user, long now) {
        Map<String, Object> vod = map("site_key", params.getOrDefault("site_key", ""), "vod_id", params.getOrDefault("vod_id", ""),
                "vod_name", params.getOrDefault("vod_name", ""), "vod_pic", params.getOrDefault("vod_pic", ""),
                "vod_content", params.getOrDefault("vod_content", ""));
        Room room = new Room(String.valueOf(++lastId), user, vod);
        room.members.put(user, new Member(user, params.getOrDefault("nickname", ""), params.getOrDefault("avatar", ""), now));
        report(room, params, now);
        rooms.put(room.id, room);
        return ok("创建成功", state(room, user, now));
    }

    /** Takes the host's episode, position, play state and play address as a new state version. */
    private static void report(Room room, Map<String, String> params, long now) {
        room.episode = params.getOrDefault("ep", room.episode == null ? "" : room.episode);
        room.position = parseDouble(params.get("pos"), room.position);
        room.playing = !"pause".equals(params.get("state"));
        room.playUrl = params.getOrDefault("play_url", room.playUrl == null ? "" : room.playUrl);
        room.playTitle = params.getOrDefault("play_title", room.playTitle == null ? "" : room.playTitle);
        room.stateTime = now;
        room.version++;
    }

    private static double parseDouble(String text, double fallback) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The open rooms the user is in. */
    private Map<String, Object> myRooms(int user) {
        List<Object> list = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.closed != null || !room.members.containsKey(user)) continue;
            list.add(map("room_id", room.id, "is_host", room.hostId == user ? 1 : 0, "vod_name", room.vod.get("vod_name"),
                    "member_count", room.members.size()));
        }
        return ok("ok", map("rooms", list));
    }

    /**
     * The room as the user sees it now. The position is the host's, carried forward to
     * server_time while the host plays.
     */
    private static Map<String, Object> state(Room room, int user, long now) {
        double position = room.playing ? room.position + (now - room.stateTime) / 1000.0 : room.position;
        Member host = room.members.get(room.hostId);
        List<Object> members = new ArrayList<>();
        for (Member m : room.members.values()) {
            members.add(map("user_id", m.userId, "nickname", m.nickname, "avatar", m.avatar,
                    "role", m.userId == room.hostId ? "host" : "member", "online", now - m.seenAt <= ONLINE_MS ? 1 : 0,
                    "watched", (int) ((now - m.joinedAt) / 1000)));
        }
        return map("room_id", room.id, "is_host", user == room.hostId ? 1 : 0, "vod", room.vod,
                "episode", room.episode, "position", Math.round(position * 1000) / 1000.0,
                "play_state", room.playing ? "play" : "pause", "play_url", room.playUrl, "play_title", room.playTitle,
                "state_version", room.version, "state_time", room.stateTime, "server_time", now,
                "member_count", room.members.size(),
                "host", map("user_id", room.hostId, "nickname", host == null ? "" : host.nickname), "members", members);
    }
}
