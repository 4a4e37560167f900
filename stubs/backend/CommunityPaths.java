// Part of the backend stand-in (see Backend.java): the answers of community, friends, fleets and chat (communitylib, space)
// that the generic store can't give in the shape the app's response classes read.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static backend.Backend.SUCCESS;
import static backend.Backend.array;
import static backend.Backend.isEmpty;
import static backend.Backend.records;
import static backend.Backend.result;
import static backend.Backend.route;
import static backend.Backend.str;
import static backend.Backend.user;

/**
 * The community's store: posts ("post": spaces the members publish, topics and fleet events, each
 * with its postType and the refId of what it shows), their comments ("spaceComment"), likes
 * ("spaceSupport"), follows, hidden posts ("postBlacklist"), fleets, their members, events, sign-ups
 * and check-ins, and the shop's tags. It starts from community.json (tags, two fleets of driver02,
 * an event and a topic); every answer is computed from what is stored and what the request asks.
 */
final class CommunityPaths {

    /** ListPost's types: "0" the members' posts, "1" topics, "2" fleet events. */
    private static final String[] POST_TYPES = {"space", "topic", "activity"};

    private CommunityPaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
        seed();
        route("FileUpload", (m, f) -> fileUpload(f));
        route("CreateSpace", (m, f) -> createSpace(f));
        route("CreatePost", (m, f) -> createPost(f));
        route("QueryPost", (m, f) -> queryPost(f));
        route("ListPost", (m, f) -> listPost(f));
        route("ListPostByMember", (m, f) -> listPost(f));
        route("ListPostFollow", (m, f) -> posts(f, "followList", p -> follows(str(f, "userId"), authorId(p), authorType(p))));
        route("ListPostByTag", (m, f) -> posts(f, "postList", p -> hasTag(p, f.getAsJsonArray("tags"))));
        route("ListPostByFleet", (m, f) -> posts(f, "postList", p -> ofFleet(p, str(f, "fleetId"))));
        route("ListSpaceByTopic", (m, f) -> posts(f, "postList", p -> hasTopic(p, str(f, "topicId"))));
        route("ListPostByKeyword", (m, f) -> search(f));
        route("CreatePostBlacklist", (m, f) -> hide(f));
        route("DeleteSpace", (m, f) -> deleteSpaces(f));
        route("CreateSpaceComment", (m, f) -> comment(f));
        route("ListSpaceComment", (m, f) -> comments(f));
        route("QuerySpaceComment", (m, f) -> queryComment(f));
        route("DeleteSpaceComment", (m, f) -> deleteComments(f));
        route("CreateSpaceSupport", (m, f) -> support(f, "spaceId", str(f, "spaceId")));
        route("CreateSpaceCommentSupport", (m, f) -> support(f, "spaceCommentId", str(f, "spaceCommentId")));
        route("ListSpaceSupport", (m, f) -> supports(f));
        route("CreateFollow", (m, f) -> follow(f, true));
        route("DeleteFollow", (m, f) -> follow(f, false));
        route("ListFollow", (m, f) -> followList(f));
        route("ListFans", (m, f) -> fans(f));
        route("ListTopic", (m, f) -> topics(f));
        route("QueryTopic", (m, f) -> queryTopic(f));
        route("ListTagByCode", (m, f) -> tags(f));
        route("ListFleet", (m, f) -> fleets(f));
        route("QueryFleetListByUser", (m, f) -> myFleetList(f));
        route("GetFleetInfo", (m, f) -> fleetInfo(f, "fleet", find("fleet", "id", str(f, "fleetId"))));
        route("GetFleetInfoByImGroupId", (m, f) -> fleetInfo(f, "fleetData", find("fleet", "imGroupId", str(f, "imGroupID"))));
        route("AddFleetMember", (m, f) -> join(f));
        route("ExitFleet", (m, f) -> exit(f));
        route("CreateFleetSign", (m, f) -> sign(f));
        route("ListSign", (m, f) -> signs(f));
        route("ListFleetActivity", (m, f) -> activities(f));
        route("QueryFleetActivity", (m, f) -> queryActivity(f));
        route("JoinFleetActivity", (m, f) -> attend(f, true));
        route("QuitFleetActivity", (m, f) -> attend(f, false));
        route("SearchFriend", (m, f) -> searchFriends(f));
        route("QueryFriendMemberInfo", (m, f) -> friendInfo(f));
        route("ListMyFriends", (m, f) -> myFriends(f));
        route("QueryRidersSpace", (m, f) -> ridersSpace(f));
        route("AddFriend", (m, f) -> addFriend(f));
        route("DeleteFriendEntity", (m, f) -> deleteFriend(f));
        route("DeleteFriend", (m, f) -> deleteFriend(f));
        route("UpdateFriendRemark", (m, f) -> friendSetting(f, "remark"));
        route("UpdateFriendNewMessageAlert", (m, f) -> friendSetting(f, "messageAlert"));
        route("QueryCarTrack", (m, f) -> sharedTrack(f));
        route("QueryPersonalHomepage", (m, f) -> homepage(f));
        route("/rest/post/personalHomepage.jhtml", (m, f) -> homepage(f));
    }

    // ---- the seed ----

    private static void seed() {
        JsonObject seed;
        try (InputStreamReader in = new InputStreamReader(Backend.open("community.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String collection : new String[]{"tags", "fleets", "fleetMembers", "friends"}) {
            seed.getAsJsonArray(collection).forEach(e -> records(singular(collection)).add(e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("fleetActivities")) {
            JsonObject activity = e.getAsJsonObject();
            records("fleetActivity").add(activity);
            JsonObject post = newPost("activity", activity, fleetAuthor(str(activity, "fleetId")));
            post.addProperty("publishDate", str(activity, "publishDate"));
            records("post").add(post);
        }
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject topic = e.getAsJsonObject();
            JsonObject post = newPost("topic", topic, memberAuthor(str(topic, "authorId")));
            post.addProperty("publishDate", str(topic, "publishDate"));
            records("post").add(post);
        }
    }

    private static String singular(String plural) {
        return plural.substring(0, plural.length() - 1);
    }

    /** A post showing a record: its own id, the record's id as refId, title and content. */
    private static JsonObject newPost(String postType, JsonObject ref, JsonObject author) {
        JsonObject post = new JsonObject();
        post.addProperty("id", "p" + str(ref, "id"));
        post.addProperty("refId", str(ref, "id"));
        post.addProperty("postType", postType);
        post.addProperty("title", str(ref, "title"));
        post.addProperty("content", str(ref, "content"));
        post.addProperty("publishDate", now());
        post.add("author", author);
        return post;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ---- authors ----

    /** A member as a post's author (type "1"). */
    static JsonObject memberAuthor(String userId) {
        JsonObject user = user(userId);
        JsonObject author = new JsonObject();
        author.addProperty("id", userId);
        author.addProperty("name", user == null ? "" : str(user, "nickname"));
        author.addProperty("head", user == null ? "" : str(user, "head"));
        author.addProperty("type", "1");
        return author;
    }

    /** A fleet as a post's author (type "0"). */
    static JsonObject fleetAuthor(String fleetId) {
        JsonObject fleet = find("fleet", "id", fleetId);
        JsonObject author = new JsonObject();
        author.addProperty("id", fleetId);
        author.addProperty("name", fleet == null ? "" : str(fleet, "name"));
        author.addProperty("head", fleet == null ? "" : str(fleet, "head"));
        author.addProperty("type", "0");
        return author;
    }

    /** A member under the names SpaceCommentData's member reads. */
    static JsonObject member(String userId) {
        JsonObject user = user(userId);
        JsonObject member = new JsonObject();
        member.addProperty("id", userId);
        member.addProperty("nickname", user == null ? "" : str(user, "nickname"));
        member.addProperty("head", user == null ? "" : str(user, "head"));
        return member;
    }

    private static String authorId(JsonObject post) {
        return post.has("author") ? str(post.getAsJsonObject("author"), "id") : "";
    }

    private static String authorType(JsonObject post) {
        return post.has("author") ? str(post.getAsJsonObject("author"), "type") : "";
    }

    // ---- store helpers ----

    static JsonObject find(String collection, String key, String value) {
        for (JsonObject r : records(collection)) {
            if (!isEmpty(value) && value.equals(str(r, key))) {
                return r;
            }
        }
        return null;
    }

    static List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : records(collection)) {
            if (test.test(r)) {
                found.add(r);
            }
        }
        return found;
    }

    static String id() {
        return String.valueOf(Backend.nextId++);
    }

    /** The page the request's index and count ask for. */
    static <T> List<T> page(List<T> all, JsonObject fields) {
        int index = str(fields, "index").matches("\\d+") ? Integer.parseInt(str(fields, "index")) : 0;
        int count = str(fields, "count").matches("\\d+") ? Integer.parseInt(str(fields, "count")) : all.size();
        return all.subList(Math.min(index, all.size()), Math.min(index + count, all.size()));
    }

    static List<String> strings(JsonElement list) {
        List<String> values = new ArrayList<>();
        if (list instanceof JsonArray) {
            list.getAsJsonArray().forEach(e -> values.add(e.isJsonPrimitive() ? e.getAsString()
                    : str(e.getAsJsonObject(), "id")));
        }
        return values;
    }

    // ---- files ----

    /** A file sent as Base64 in the json request: kept under /upload/, its address answered. */
    private static JsonObject fileUpload(JsonObject fields) {
        String url = "/upload/" + id() + "/file" + str(fields, "extension");
        Backend.files.put(url, Base64.getMimeDecoder().decode(str(fields, "data")));
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("url", url);
        JsonArray urls = new JsonArray();
        urls.add(url);
        answer.add("urls", urls);
        return answer;
    }

    // ---- posts ----

    private static JsonObject createSpace(JsonObject fields) {
        String userId = str(fields, "userId");
        if (user(userId) == null) {
            return result("153", "no user " + userId);
        }
        JsonObject space = new JsonObject();
        space.addProperty("id", id());
        for (String key : new String[]{"title", "content", "address", "baiduLat", "baiduLng"}) {
            space.addProperty(key, str(fields, key));
        }
        JsonObject post = newPost("space", space, memberAuthor(userId));
        for (String key : new String[]{"address", "position", "baiduLat", "baiduLng"}) {
            post.addProperty(key, str(fields, key));
        }
        for (String key : new String[]{"images", "videos", "calls"}) {
            if (fields.get(key) instanceof JsonArray) {
                post.add(key, fields.get(key));
            }
        }
        if (fields.get("topicList") instanceof JsonArray) {
            post.add("topics", topicsOf(fields.getAsJsonArray("topicList")));
        }
        records("post").add(post);
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("id", str(post, "id"));
        answer.addProperty("spaceId", str(post, "refId"));
        return answer;
    }

    /** The topics a request names by id, with each topic's title as its content. */
    private static JsonArray topicsOf(JsonArray named) {
        JsonArray topics = new JsonArray();
        for (String id : strings(named)) {
            JsonObject topic = topicPost(id);
            JsonObject t = new JsonObject();
            t.addProperty("id", id);
            t.addProperty("content", topic == null ? "" : str(topic, "title"));
            topics.add(t);
        }
        return topics;
    }

    private static JsonObject topicPost(String topicId) {
        for (JsonObject p : records("post")) {
            if ("topic".equals(str(p, "postType")) && topicId.equals(str(p, "refId"))) {
                return p;
            }
        }
        return null;
    }

    /** A repost of a post (by refId and postType) or of a comment (postType "spaceComment"). */
    private static JsonObject createPost(JsonObject fields) {
        String userId = str(fields, "userId");
        JsonObject sent = fields.getAsJsonObject("post");
        if (sent == null || user(userId) == null) {
            return result("133", "no post");
        }
        JsonObject repost = sent.getAsJsonObject("repost");
        if (repost != null && original(str(repost, "refId"), str(repost, "postType")) == null) {
            return result(Backend.NOT_FOUND, "no " + str(repost, "postType") + " " + str(repost, "refId"));
        }
        JsonObject space = new JsonObject();
        space.addProperty("id", id());
        space.addProperty("title", str(sent, "title"));
        space.addProperty("content", str(sent, "content"));
        JsonObject post = newPost("space", space, memberAuthor(userId));
        for (String key : new String[]{"calls", "topics", "images"}) {
            if (sent.get(key) instanceof JsonArray) {
                post.add(key, sent.get(key));
            }
        }
        if (repost != null) {
            post.addProperty("repostRefId", str(repost, "refId"));
            post.addProperty("repostType", str(repost, "postType"));
        }
        records("post").add(post);
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("id", str(post, "id"));
        return answer;
    }

    /** What a repost shows: the post with that refId and type, or a comment as a post. */
    private static JsonObject original(String refId, String postType) {
        if ("spaceComment".equals(postType)) {
            JsonObject c = find("spaceComment", "id", refId);
            if (c == null) {
                return null;
            }
            JsonObject post = newPost("spaceComment", c, memberAuthor(str(c, "userId")));
            post.addProperty("publishDate", str(c, "commentDatetime"));
            return post;
        }
        for (JsonObject p : records("post")) {
            if (refId.equals(str(p, "refId")) && (isEmpty(postType) || postType.equals(str(p, "postType")))) {
                return p;
            }
        }
        return null;
    }

    /** A post as the requester sees it: counts, whether they liked it and follow its author. */
    static JsonObject view(JsonObject post, String userId) {
        JsonObject v = post.deepCopy();
        String refId = str(post, "refId");
        if ("1".equals(authorType(post))) {
            JsonObject author = memberAuthor(authorId(post));
            v.add("author", author);
        } else if ("0".equals(authorType(post))) {
            v.add("author", fleetAuthor(authorId(post)));
        }
        v.addProperty("commentCount", String.valueOf(where("spaceComment", c -> refId.equals(str(c, "spaceId"))).size()));
        v.addProperty("supportCount", String.valueOf(where("spaceSupport", s -> refId.equals(str(s, "spaceId"))).size()));
        v.addProperty("repostCount", String.valueOf(where("post", p -> refId.equals(str(p, "repostRefId"))).size()));
        v.addProperty("isSupport", supported(userId, "spaceId", refId) ? "1" : "0");
        v.addProperty("hasFollow", follows(userId, authorId(post), authorType(post)) ? "1" : "0");
        if (post.has("repostRefId")) {
            JsonObject original = original(str(post, "repostRefId"), str(post, "repostType"));
            if (original != null) {
                v.add("repost", view(original, userId));
            }
            v.remove("repostRefId");
            v.remove("repostType");
        }
        return v;
    }

    private static JsonObject queryPost(JsonObject fields) {
        JsonObject post = find("post", "id", str(fields, "postId"));
        if (post == null) {
            return result(Backend.NOT_FOUND, "no post " + str(fields, "postId"));
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("post", view(post, str(fields, "userId")));
        return answer;
    }

    /** The posts that pass the test, newest first, less those the requester hid, as one page. */
    static JsonObject posts(JsonObject fields, String name, Predicate<JsonObject> test) {
        String userId = str(fields, "userId");
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> all = records("post");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject p = all.get(i);
            if (test.test(p) && find("postBlacklist", "key", userId + "/" + str(p, "id")) == null) {
                found.add(p);
            }
        }
        found.sort((a, b) -> str(b, "publishDate").compareTo(str(a, "publishDate")));
        String since = str(fields, "timestamp");
        int updates = 0;
        JsonArray list = new JsonArray();
        for (JsonObject p : found) {
            if (!isEmpty(since) && str(p, "publishDate").compareTo(since) > 0) {
                updates++;
            }
        }
        for (JsonObject p : page(found, fields)) {
            list.add(view(p, userId));
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add(name, list);
        answer.addProperty("timestamp", now());
        answer.addProperty("updateCount", String.valueOf(updates));
        return answer;
    }

    /**
     * The feeds: a type "fleet" asks for the posts of my fleets, a personalId for one member's
     * posts, types for the kinds of post.
     */
    private static JsonObject listPost(JsonObject fields) {
        String userId = str(fields, "userId");
        String personalId = str(fields, "personalId");
        List<String> kinds = new ArrayList<>();
        for (String type : strings(fields.get("types"))) {
            if (type.matches("[0-2]")) {
                kinds.add(POST_TYPES[Integer.parseInt(type)]);
            }
        }
        boolean fleets = "fleet".equals(str(fields, "type"));
        return posts(fields, "postList", p -> (kinds.isEmpty() || kinds.contains(str(p, "postType")))
                && (isEmpty(personalId) || "1".equals(authorType(p)) && personalId.equals(authorId(p)))
                && (!fleets || myFleets(userId).stream().anyMatch(f -> ofFleet(p, f))));
    }

    /** A fleet's posts: those it published and those of its members. */
    static boolean ofFleet(JsonObject post, String fleetId) {
        if ("0".equals(authorType(post))) {
            return fleetId.equals(authorId(post));
        }
        return "1".equals(authorType(post)) && memberOf(fleetId, authorId(post));
    }

    static boolean memberOf(String fleetId, String userId) {
        for (JsonObject m : records("fleetMember")) {
            if (fleetId.equals(str(m, "fleetId")) && userId.equals(str(m, "userId"))) {
                return true;
            }
        }
        return false;
    }

    static List<String> myFleets(String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : records("fleetMember")) {
            if (userId.equals(str(m, "userId"))) {
                ids.add(str(m, "fleetId"));
            }
        }
        return ids;
    }

    private static boolean hasTopic(JsonObject post, String topicId) {
        return strings(post.get("topics")).contains(topicId);
    }

    /** A tag's channel: the posts whose title or text names the tag. */
    private static boolean hasTag(JsonObject post, JsonArray tagIds) {
        for (String id : strings(tagIds)) {
            JsonObject tag = find("tag", "id", id);
            if (tag != null && (str(post, "title") + str(post, "content")).contains(str(tag, "name"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject tags(JsonObject fields) {
        JsonArray tags = new JsonArray();
        for (JsonObject tag : where("tag", t -> str(t, "code").equals(str(fields, "code")))) {
            JsonArray one = new JsonArray();
            one.add(str(tag, "id"));
            JsonObject t = tag.deepCopy();
            t.addProperty("postCount", String.valueOf(where("post", p -> hasTag(p, one)).size()));
            tags.add(t);
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("tags", tags);
        return answer;
    }

    /** Search: the posts, topics, fleets and fleet events whose words hold the keyword. */
    private static JsonObject search(JsonObject fields) {
        String keyword = str(fields, "keyword");
        Predicate<JsonObject> names = r -> !isEmpty(keyword)
                && (str(r, "title") + str(r, "content") + str(r, "name") + str(r, "remark")).contains(keyword);
        JsonObject answer = posts(fields, "spaceList", p -> "space".equals(str(p, "postType")) && names.test(p));
        answer.add("topicList", posts(fields, "topicList", p -> "topic".equals(str(p, "postType")) && names.test(p)).get("topicList"));
        JsonArray fleets = new JsonArray();
        where("fleet", names).forEach(f -> fleets.add(fleet(f, str(fields, "userId"))));
        answer.add("fleetList", fleets);
        JsonArray activities = new JsonArray();
        where("fleetActivity", names).forEach(a -> activities.add(activity(a, str(fields, "userId"))));
        answer.add("activityList", activities);
        return answer;
    }

    private static JsonObject hide(JsonObject fields) {
        if (find("post", "id", str(fields, "id")) == null) {
            return result(Backend.NOT_FOUND, "no post " + str(fields, "id"));
        }
        JsonObject hidden = new JsonObject();
        hidden.addProperty("key", str(fields, "userId") + "/" + str(fields, "id"));
        records("postBlacklist").add(hidden);
        return result(SUCCESS, "");
    }

    /** Deletes the requester's own posts, named by refId. */
    private static JsonObject deleteSpaces(JsonObject fields) {
        List<JsonObject> gone = new ArrayList<>();
        for (String refId : strings(fields.get("ids"))) {
            JsonObject post = original(refId, "space");
            if (post == null || !authorId(post).equals(str(fields, "userId"))) {
                return result(Backend.NOT_FOUND, "no own post " + refId);
            }
            gone.add(post);
        }
        records("post").removeAll(gone);
        return result(SUCCESS, "");
    }

    // ---- comments and likes ----

    private static JsonObject comment(JsonObject fields) {
        String spaceId = str(fields, "spaceId");
        String parentId = str(fields, "spaceCommentId");
        if (original(spaceId, "") == null || !isEmpty(parentId) && find("spaceComment", "id", parentId) == null) {
            return result(Backend.NOT_FOUND, "no post " + spaceId + " or comment " + parentId);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", id());
        c.addProperty("spaceId", spaceId);
        c.addProperty("parentId", parentId);
        c.addProperty("userId", str(fields, "userId"));
        c.addProperty("content", str(fields, "content"));
        c.addProperty("commentDatetime", now());
        if (fields.get("calls") instanceof JsonArray) {
            c.add("calls", fields.get("calls"));
        }
        records("spaceComment").add(c);
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("commentCount", String.valueOf(where("spaceComment", r -> spaceId.equals(str(r, "spaceId"))).size()));
        return answer;
    }

    /** The replies under a comment, at any depth, oldest first. */
    private static List<JsonObject> replies(String commentId) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : where("spaceComment", r -> commentId.equals(str(r, "parentId")))) {
            all.add(r);
            all.addAll(replies(str(r, "id")));
        }
        all.sort((a, b) -> str(a, "id").compareTo(str(b, "id")));
        return all;
    }

    /** A comment as SpaceCommentData: its author, the author it answers, counts and replies. */
    private static JsonObject commentView(JsonObject c, String userId, boolean withReplies) {
        JsonObject v = new JsonObject();
        String id = str(c, "id");
        v.addProperty("id", id);
        v.addProperty("content", str(c, "content"));
        v.addProperty("commentDatetime", str(c, "commentDatetime"));
        v.add("member", member(str(c, "userId")));
        JsonObject parent = find("spaceComment", "id", str(c, "parentId"));
        if (parent != null) {
            v.add("parent", member(str(parent, "userId")));
        }
        JsonArray calls = new JsonArray();
        for (String called : strings(c.get("calls"))) {
            JsonObject a = memberAuthor(called);
            calls.add(a);
        }
        v.add("calls", calls);
        List<JsonObject> replies = replies(id);
        v.addProperty("commentCount", String.valueOf(replies.size()));
        v.addProperty("supportCount", String.valueOf(where("spaceSupport", s -> id.equals(str(s, "spaceCommentId"))).size()));
        v.addProperty("isSupport", supported(userId, "spaceCommentId", id) ? "1" : "0");
        if (withReplies) {
            JsonArray list = new JsonArray();
            replies.forEach(r -> list.add(commentView(r, userId, false)));
            v.add("comments", list);
        }
        return v;
    }

    /** A post's comments (spaceId), or the replies under one comment (spaceCommentId). */
    private static JsonObject comments(JsonObject fields) {
        String userId = str(fields, "userId");
        String parentId = str(fields, "spaceCommentId");
        List<JsonObject> found = isEmpty(parentId)
                ? where("spaceComment", c -> str(c, "spaceId").equals(str(fields, "spaceId")) && isEmpty(str(c, "parentId")))
                : replies(parentId);
        JsonArray list = new JsonArray();
        page(found, fields).forEach(c -> list.add(commentView(c, userId, isEmpty(parentId))));
        JsonObject answer = result(SUCCESS, "");
        answer.add("comments", list);
        return answer;
    }

    private static JsonObject queryComment(JsonObject fields) {
        JsonObject c = find("spaceComment", "id", str(fields, "spaceCommentId"));
        if (c == null) {
            return result(Backend.NOT_FOUND, "no comment " + str(fields, "spaceCommentId"));
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("comment", commentView(c, str(fields, "userId"), true));
        return answer;
    }

    /** Deletes the requester's own comments with their replies. */
    private static JsonObject deleteComments(JsonObject fields) {
        List<JsonObject> gone = new ArrayList<>();
        for (String id : strings(fields.get("ids"))) {
            JsonObject c = find("spaceComment", "id", id);
            if (c == null || !str(c, "userId").equals(str(fields, "userId"))) {
                return result(Backend.NOT_FOUND, "no own comment " + id);
            }
            gone.add(c);
            gone.addAll(replies(id));
        }
        records("spaceComment").removeAll(gone);
        return result(SUCCESS, "");
    }

    static boolean supported(String userId, String key, String id) {
        for (JsonObject s : records("spaceSupport")) {
            if (id.equals(str(s, key)) && userId.equals(str(s, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** A like of a post (spaceId) or a comment (spaceCommentId); a second like takes it back. */
    private static JsonObject support(JsonObject fields, String key, String id) {
        String userId = str(fields, "userId");
        boolean exists = "spaceId".equals(key) ? original(id, "") != null : find("spaceComment", "id", id) != null;
        if (!exists) {
            return result(Backend.NOT_FOUND, "no " + key + " " + id);
        }
        List<JsonObject> mine = where("spaceSupport", s -> id.equals(str(s, key)) && userId.equals(str(s, "userId")));
        if (mine.isEmpty()) {
            JsonObject s = new JsonObject();
            s.addProperty(key, id);
            s.addProperty("userId", userId);
            s.addProperty("supportDatetime", now());
            records("spaceSupport").add(s);
        } else {
            records("spaceSupport").removeAll(mine);
        }
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("isSupport", mine.isEmpty() ? "1" : "0");
        answer.addProperty("supportCount", String.valueOf(where("spaceSupport", s -> id.equals(str(s, key))).size()));
        return answer;
    }

    /** Who liked a post or a comment, as SpaceCommentData rows. */
    private static JsonObject supports(JsonObject fields) {
        String key = isEmpty(str(fields, "spaceCommentId")) ? "spaceId" : "spaceCommentId";
        String id = str(fields, key);
        JsonArray list = new JsonArray();
        for (JsonObject s : page(where("spaceSupport", s -> id.equals(str(s, key))), fields)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(s, "userId"));
            row.add("member", member(str(s, "userId")));
            row.addProperty("commentDatetime", str(s, "supportDatetime"));
            list.add(row);
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("supports", list);
        return answer;
    }

    // ---- follows ----

    static boolean follows(String userId, String refId, String type) {
        return find("follow", "key", userId + "/" + followType(type) + "/" + refId) != null;
    }

    /** Follow types: "0" a fleet (also sent as "fleet"), "1" a member (also "RIDERS"), "2" others. */
    static String followType(String type) {
        return "fleet".equalsIgnoreCase(type) ? "0" : "riders".equalsIgnoreCase(type) ? "1" : type;
    }

    private static JsonObject follow(JsonObject fields, boolean on) {
        String type = followType(str(fields, "type"));
        String key = str(fields, "userId") + "/" + type + "/" + str(fields, "refId");
        JsonObject existing = find("follow", "key", key);
        if (on && existing == null) {
            JsonObject f = new JsonObject();
            f.addProperty("key", key);
            f.addProperty("userId", str(fields, "userId"));
            f.addProperty("type", type);
            f.addProperty("refId", str(fields, "refId"));
            records("follow").add(f);
        } else if (!on) {
            if (existing == null) {
                return result(Backend.NOT_FOUND, "not following " + str(fields, "refId"));
            }
            records("follow").remove(existing);
        }
        return result(SUCCESS, "");
    }

    /** A followed member or fleet as AuthorData. */
    private static JsonObject followed(String type, String refId, String viewer) {
        JsonObject a = "0".equals(type) ? fleetAuthor(refId) : memberAuthor(refId);
        a.addProperty("type", type);
        a.addProperty("hasFollow", follows(viewer, refId, type) ? "1" : "0");
        return a;
    }

    private static JsonObject followList(JsonObject fields) {
        String userId = str(fields, "userId");
        List<String> types = strings(fields.get("followTypes"));
        String search = str(fields, "searchValue");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : where("follow", f -> userId.equals(str(f, "userId"))
                && (types.isEmpty() || types.contains(str(f, "type"))))) {
            JsonObject a = followed(str(f, "type"), str(f, "refId"), userId);
            if (str(a, "name").contains(search)) {
                found.add(a);
            }
        }
        return datas(page(found, fields));
    }

    private static JsonObject fans(JsonObject fields) {
        String userId = str(fields, "userId");
        String search = str(fields, "searchValue");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : where("follow", f -> "1".equals(str(f, "type")) && userId.equals(str(f, "refId")))) {
            JsonObject a = followed("1", str(f, "userId"), userId);
            if (str(a, "name").contains(search)) {
                found.add(a);
            }
        }
        return datas(page(found, fields));
    }

    static JsonObject datas(List<JsonObject> list) {
        JsonObject answer = result(SUCCESS, "");
        answer.add("datas", array(list));
        return answer;
    }

    // ---- topics ----

    private static JsonObject topics(JsonObject fields) {
        String search = str(fields, "searchValue");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : where("post", p -> "topic".equals(str(p, "postType")) && str(p, "title").contains(search))) {
            JsonObject t = new JsonObject();
            t.addProperty("id", str(p, "refId"));
            t.addProperty("content", str(p, "title"));
            found.add(t);
        }
        return datas(page(found, fields));
    }

    private static JsonObject queryTopic(JsonObject fields) {
        JsonObject topic = topicPost(str(fields, "topicId"));
        if (topic == null) {
            return result(Backend.NOT_FOUND, "no topic " + str(fields, "topicId"));
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("post", view(topic, str(fields, "userId")));
        return answer;
    }

    // ---- fleets ----

    /** A fleet as FleetData for the requester: members, whether they checked in today. */
    static JsonObject fleet(JsonObject fleet, String userId) {
        JsonObject v = fleet.deepCopy();
        String id = str(fleet, "id");
        v.addProperty("memberCount", String.valueOf(where("fleetMember", m -> id.equals(str(m, "fleetId"))).size()));
        v.addProperty("signState", find("fleetSign", "key", id + "/" + userId + "/" + now().substring(0, 10)) != null ? "1" : "0");
        v.addProperty("hasFollow", follows(userId, id, "0") ? "1" : "0");
        return v;
    }

    /** A fleet event as FleetActivityData for the requester. */
    static JsonObject activity(JsonObject activity, String userId) {
        JsonObject v = activity.deepCopy();
        String id = str(activity, "id");
        JsonObject fleet = find("fleet", "id", str(activity, "fleetId"));
        if (fleet != null) {
            v.add("fleet", fleet(fleet, userId));
        }
        v.addProperty("attendNumber", String.valueOf(where("fleetActivityAttend", a -> id.equals(str(a, "activityId"))).size()));
        v.addProperty("hasAttend", find("fleetActivityAttend", "key", id + "/" + userId) != null ? "1" : "0");
        return v;
    }

    private static JsonObject fleets(JsonObject fields) {
        String userId = str(fields, "userId");
        String filter = str(fields, "filterType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : records("fleet")) {
            boolean mine = memberOf(str(f, "id"), userId);
            if ("1".equals(filter) && mine || "2".equals(filter) && !mine || !"1".equals(filter) && !"2".equals(filter)) {
                found.add(fleet(f, userId));
            }
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("fleets", array(page(found, fields)));
        return answer;
    }

    /** The fleets whose members hold the requester. */
    private static JsonObject myFleetList(JsonObject fields) {
        String userId = str(fields, "userId");
        JsonArray fleets = new JsonArray();
        for (String fleetId : myFleets(userId)) {
            fleets.add(fleet(find("fleet", "id", fleetId), userId));
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("fleets", fleets);
        return answer;
    }

    /** One fleet with its members, under the name its response class reads. */
    private static JsonObject fleetInfo(JsonObject fields, String name, JsonObject fleet) {
        if (fleet == null) {
            return result(Backend.NOT_FOUND, "no such fleet");
        }
        JsonObject v = fleet(fleet, str(fields, "userId"));
        JsonArray members = new JsonArray();
        for (JsonObject m : where("fleetMember", m -> str(fleet, "id").equals(str(m, "fleetId")))) {
            members.add(member(str(m, "userId")));
        }
        v.add("members", members);
        JsonObject answer = result(SUCCESS, "");
        answer.add(name, v);
        return answer;
    }

    private static JsonObject join(JsonObject fields) {
        String fleetId = str(fields, "fleetId");
        String userId = str(fields, "userId");
        if (find("fleet", "id", fleetId) == null || user(userId) == null) {
            return result(Backend.NOT_FOUND, "no fleet " + fleetId);
        }
        if (memberOf(fleetId, userId)) {
            return result("133", "already a member");
        }
        JsonObject m = new JsonObject();
        m.addProperty("fleetId", fleetId);
        m.addProperty("userId", userId);
        records("fleetMember").add(m);
        return result(SUCCESS, "");
    }

    /** Leaving a fleet ends the requester's membership; the fleet stays. */
    private static JsonObject exit(JsonObject fields) {
        String fleetId = str(fields, "fleetId");
        String userId = str(fields, "userId");
        List<JsonObject> mine = where("fleetMember", m -> fleetId.equals(str(m, "fleetId")) && userId.equals(str(m, "userId")));
        if (mine.isEmpty()) {
            return result(Backend.NOT_FOUND, "not a member of " + fleetId);
        }
        records("fleetMember").removeAll(mine);
        return result(SUCCESS, "");
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** How many days in a row, up to today, the member checked in to the fleet. */
    private static int signDays(String fleetId, String userId) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long time = System.currentTimeMillis();
        int days = 0;
        while (find("fleetSign", "key", fleetId + "/" + userId + "/" + day.format(new Date(time))) != null) {
            days++;
            time -= 24L * 3600 * 1000;
        }
        return days;
    }

    /** A check-in, once a day, by a member of the fleet. */
    private static JsonObject sign(JsonObject fields) {
        String fleetId = str(fields, "fleetId");
        String userId = str(fields, "userId");
        if (!memberOf(fleetId, userId)) {
            return result(Backend.NOT_FOUND, "not a member of " + fleetId);
        }
        String key = fleetId + "/" + userId + "/" + today();
        if (find("fleetSign", "key", key) != null) {
            return result("243", "already checked in today");
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("key", key);
        sign.addProperty("fleetId", fleetId);
        sign.addProperty("userId", userId);
        sign.addProperty("signDate", today());
        sign.addProperty("memberPosition", str(fields, "memberPosition"));
        records("fleetSign").add(sign);
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("continueSignDays", String.valueOf(signDays(fleetId, userId)));
        return answer;
    }

    /** The member's check-ins to a fleet between two dates, for the calendar. */
    private static JsonObject signs(JsonObject fields) {
        String fleetId = str(fields, "fleetId");
        String userId = str(fields, "userId");
        String begin = str(fields, "beginDate");
        String end = str(fields, "endDate");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : where("fleetSign", s -> fleetId.equals(str(s, "fleetId")) && userId.equals(str(s, "userId"))
                && str(s, "signDate").compareTo(begin) >= 0 && (isEmpty(end) || str(s, "signDate").compareTo(end) <= 0))) {
            JsonObject d = new JsonObject();
            d.addProperty("signDate", str(s, "signDate"));
            d.addProperty("signInState", "1");
            found.add(d);
        }
        JsonObject answer = datas(found);
        answer.addProperty("continueSignDays", String.valueOf(signDays(fleetId, userId)));
        return answer;
    }

    /** Fleet events, of one fleet when the request names it, newest first. */
    private static JsonObject activities(JsonObject fields) {
        String fleetId = str(fields, "fleetId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : where("fleetActivity", a -> isEmpty(fleetId) || fleetId.equals(str(a, "fleetId")))) {
            found.add(0, activity(a, str(fields, "userId")));
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("activityList", array(page(found, fields)));
        return answer;
    }

    private static JsonObject queryActivity(JsonObject fields) {
        JsonObject a = find("fleetActivity", "id", str(fields, "activityId"));
        if (a == null) {
            return result(Backend.NOT_FOUND, "no event " + str(fields, "activityId"));
        }
        JsonArray attending = new JsonArray();
        for (JsonObject at : where("fleetActivityAttend", at -> str(a, "id").equals(str(at, "activityId")))) {
            JsonObject who = new JsonObject();
            JsonObject user = user(str(at, "userId"));
            who.addProperty("name", user == null ? "" : str(user, "nickname"));
            who.addProperty("memberHead", user == null ? "" : str(user, "head"));
            attending.add(who);
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("fleetActivityData", activity(a, str(fields, "userId")));
        answer.add("fleetActivityAttendDatas", attending);
        return answer;
    }

    /** Signing up to a fleet event (while places are left) or cancelling the sign-up. */
    private static JsonObject attend(JsonObject fields, boolean on) {
        String activityId = str(fields, "activityId");
        JsonObject a = find("fleetActivity", "id", activityId);
        String key = activityId + "/" + str(fields, "userId");
        JsonObject existing = find("fleetActivityAttend", "key", key);
        if (a == null || !on && existing == null) {
            return result(Backend.NOT_FOUND, "no sign-up to " + activityId);
        }
        if (on) {
            int taken = where("fleetActivityAttend", at -> activityId.equals(str(at, "activityId"))).size();
            if (existing != null) {
                return result("133", "already signed up");
            }
            if (str(a, "limitNumber").matches("\\d+") && taken >= Integer.parseInt(str(a, "limitNumber"))) {
                return result("133", "no places left");
            }
            JsonObject at = new JsonObject();
            at.addProperty("key", key);
            at.addProperty("activityId", activityId);
            at.addProperty("userId", str(fields, "userId"));
            if (fields.has("option")) {
                at.add("option", fields.get("option"));
            }
            records("fleetActivityAttend").add(at);
        } else {
            records("fleetActivityAttend").remove(existing);
        }
        return result(SUCCESS, "");
    }

    // ---- friends ----

    static JsonObject friendship(String userId, String friendId) {
        for (JsonObject f : records("friend")) {
            if (userId.equals(str(f, "userId")) && friendId.equals(str(f, "friendId"))) {
                return f;
            }
        }
        return null;
    }

    /**
     * A member as the requester sees them (MemberData): type "3" themselves, "0" a friend (with
     * the remark and message alert the requester set), "2" a stranger.
     */
    static JsonObject friendView(String viewer, String userId) {
        JsonObject user = user(userId);
        JsonObject v = new JsonObject();
        v.addProperty("id", userId);
        v.addProperty("imid", userId);
        v.addProperty("nickname", str(user, "nickname"));
        v.addProperty("name", str(user, "name"));
        v.addProperty("userName", str(user, "userName"));
        v.addProperty("head", str(user, "head"));
        v.addProperty("gender", str(user, "gender"));
        JsonObject friendship = friendship(viewer, userId);
        v.addProperty("type", viewer.equals(userId) ? "3" : friendship != null ? "0" : "2");
        v.addProperty("remark", friendship == null ? "" : str(friendship, "remark"));
        v.addProperty("messageAlert", friendship == null || isEmpty(str(friendship, "messageAlert")) ? "0" : str(friendship, "messageAlert"));
        return v;
    }

    /** Members whose nickname, account or phone holds the words (not the requester). */
    private static JsonObject searchFriends(JsonObject fields) {
        String viewer = str(fields, "userId");
        String words = str(fields, "keyWord");
        JsonArray members = new JsonArray();
        for (JsonObject u : Backend.users) {
            String id = str(u, "id");
            if (!id.equals(viewer) && !isEmpty(words)
                    && (str(u, "nickname") + " " + str(u, "userName") + " " + str(u, "mobile")).contains(words)) {
                members.add(friendView(viewer, id));
            }
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("members", members);
        return answer;
    }

    private static JsonObject friendInfo(JsonObject fields) {
        String friendId = str(fields, "friendId");
        if (user(friendId) == null) {
            return result("153", "no user " + friendId);
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("memberData", friendView(str(fields, "userId"), friendId));
        JsonObject profile = new JsonObject();
        profile.addProperty("verification", "0");
        profile.addProperty("hiddeMessage", "0");
        profile.addProperty("newMessageAlert", "1");
        // What the member set (SetFriendMemberInfo, kept by the store as the member's "friendMember" record).
        JsonObject set = find("friendMember", "userId", friendId);
        if (set != null && set.get("mebmerProfileInfo") instanceof JsonObject) {
            set.getAsJsonObject("mebmerProfileInfo").entrySet().forEach(e -> profile.add(e.getKey(), e.getValue()));
        }
        answer.add("mebmerProfileInfo", profile);
        JsonArray images = new JsonArray();
        for (JsonObject p : records("post")) {
            if ("1".equals(authorType(p)) && friendId.equals(authorId(p)) && p.get("images") instanceof JsonArray) {
                p.getAsJsonArray("images").forEach(images::add);
            }
        }
        answer.add("images", images);
        return answer;
    }

    private static JsonObject myFriends(JsonObject fields) {
        String userId = str(fields, "userId");
        JsonArray members = new JsonArray();
        for (JsonObject f : where("friend", f -> userId.equals(str(f, "userId")))) {
            members.add(friendView(userId, str(f, "friendId")));
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("members", members);
        return answer;
    }

    /**
     * The friend circle: the spaces of the requester and their friends published by beginTime (to the second),
     * newest first, count of them, as SpaceData (the space's id is its refId, as comments and likes
     * name it; position is the place the share screen gave).
     */
    private static JsonObject ridersSpace(JsonObject fields) {
        String userId = str(fields, "userId");
        String before = str(fields, "beginTime");
        List<JsonObject> found = where("post", p -> "space".equals(str(p, "postType")) && "1".equals(authorType(p))
                && (userId.equals(authorId(p)) || friendship(userId, authorId(p)) != null)
                && (isEmpty(before) || str(p, "publishDate").compareTo(before) <= 0));
        found.sort((a, b) -> str(b, "publishDate").compareTo(str(a, "publishDate")));
        JsonArray spaces = new JsonArray();
        for (JsonObject p : page(found, fields)) {
            JsonObject v = view(p, userId);
            JsonObject space = new JsonObject();
            space.addProperty("id", str(p, "refId"));
            space.add("member", friendView(userId, authorId(p)));
            for (String key : new String[]{"content", "publishDate", "address", "position", "images", "isSupport", "supportCount", "commentCount"}) {
                if (v.has(key)) {
                    space.add(key, v.get(key));
                }
            }
            spaces.add(space);
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("spaces", spaces);
        return answer;
    }

    /** A friend request, kept until the other member answers it. */
    private static JsonObject addFriend(JsonObject fields) {
        String userId = str(fields, "userId");
        String friendId = str(fields, "friendId");
        if (user(friendId) == null || userId.equals(friendId)) {
            return result("153", "no user " + friendId);
        }
        if (friendship(userId, friendId) != null) {
            return result("133", "already friends");
        }
        JsonObject request = new JsonObject();
        request.addProperty("id", id());
        request.addProperty("userId", userId);
        request.addProperty("friendId", friendId);
        request.addProperty("content", str(fields, "content"));
        records("friendRequest").add(request);
        return result(SUCCESS, "");
    }

    /** Ends a friendship on both sides. */
    private static JsonObject deleteFriend(JsonObject fields) {
        String userId = str(fields, "userId");
        String friendId = str(fields, "friendId");
        List<JsonObject> both = where("friend", f -> userId.equals(str(f, "userId")) && friendId.equals(str(f, "friendId"))
                || friendId.equals(str(f, "userId")) && userId.equals(str(f, "friendId")));
        if (both.isEmpty()) {
            return result(Backend.NOT_FOUND, "not friends with " + friendId);
        }
        records("friend").removeAll(both);
        return result(SUCCESS, "");
    }

    /** The requester's own setting for a friend (remark, messageAlert). */
    private static JsonObject friendSetting(JsonObject fields, String key) {
        JsonObject friendship = friendship(str(fields, "userId"), str(fields, "friendId"));
        if (friendship == null) {
            return result(Backend.NOT_FOUND, "not friends with " + str(fields, "friendId"));
        }
        friendship.addProperty(key, str(fields, key));
        return result(SUCCESS, "");
    }

    // ---- a trip shared in a chat ----

    /** One trip (a "track" record the terminal platform stored) by its id, its fields at the top. */
    private static JsonObject sharedTrack(JsonObject fields) {
        JsonObject track = find("track", "id", str(fields, "trackId"));
        if (track == null) {
            return result(Backend.NOT_FOUND, "no trip " + str(fields, "trackId"));
        }
        JsonObject answer = track.deepCopy();
        // The count of each kind of driving event (0 to 9), none where the trip has none.
        JsonObject counts = new JsonObject();
        JsonObject stored = track.get("drivingActionMap") instanceof JsonObject ? track.getAsJsonObject("drivingActionMap") : new JsonObject();
        for (int type = 0; type <= 9; type++) {
            String key = String.valueOf(type);
            counts.addProperty(key, stored.has(key) ? stored.get(key).getAsInt() : 0);
        }
        answer.add("drivingActionMap", counts);
        answer.addProperty("resultCode", SUCCESS);
        answer.addProperty("errorMessage", "");
        return answer;
    }

    // ---- homepages ----

    /** A member's homepage: who they are, follow counts, and what their homepageSetting shows. */
    private static JsonObject homepage(JsonObject fields) {
        String personalId = str(fields, "personalId");
        if (user(personalId) == null) {
            return result("153", "no user " + personalId);
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("member", member(personalId));
        answer.addProperty("followCount", String.valueOf(where("follow", f -> personalId.equals(str(f, "userId"))).size()));
        answer.addProperty("fansCount", String.valueOf(where("follow", f -> "1".equals(str(f, "type")) && personalId.equals(str(f, "refId"))).size()));
        answer.addProperty("hasFollow", follows(str(fields, "userId"), personalId, "1") ? "1" : "0");
        JsonObject setting = find("homepageSetting", "userId", personalId);
        for (String key : new String[]{"showFleet", "showCar", "showPost"}) {
            answer.addProperty(key, setting == null || isEmpty(str(setting, key)) ? "1" : str(setting, key));
        }
        return answer;
    }
}
