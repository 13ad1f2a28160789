/*
 * Holds one notice with its text fields, an attachment list and a recipient list, and builds lists
 * of notices from a JSON array. The static fromJson walks each array element and copies its string
 * fields through the setters. For each entry of "publishToRangers" it fills a
 * PublishToRangersInfo, and for each entry of "noticeAttachment" it makes a
 * NoticeAttachmentEntity; it then sets both lists on the notice. fromJson does not read noticeUser
 * or type, so those stay null unless a caller sets them. toString prints every field and shows the
 * two lists through their own toString.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc     : 消息实体
 * </pre>
 */
public class NoticeEntity implements Serializable, Comparable<NoticeEntity> {

    /**
     * An explicit serialVersionUID stops the stream identity from depending on a compiler-computed
     * hash, so a serialized notice can still be read after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String publishTime;
    /**
     * departmentCodeList and departmentNameList are single strings. fromJson fills them with
     * optString, which gives the text of whatever value is there, so any list inside is not split
     * or parsed here.
     */
    private String departmentCodeList;
    private String departmentNameList;
    /**
     * Null when the source JSON had no noticeAttachment array. An empty list when the array was
     * present but empty.
     */
    private List<NoticeAttachmentEntity> noticeAttachment;
    private String noticeUser;
    private String type;
    /**
     * Follows the same rule as noticeAttachment: null when the JSON lacked a publishToRangers
     * array, and an empty list for an empty one.
     */
    private List<PublishToRangersInfo> publishToRangers;


    /**
     * Returns null, not an empty list, when the array is null or has zero length, so callers must
     * check for null. Otherwise it returns one notice per element in array order. Example: an
     * array of 3 objects gives a list of 3 notices, while an empty array gives null.
     */
    public static List<NoticeEntity> fromJson(JSONArray object) throws JSONException {
        List<NoticeEntity> result = null;
        if (object == null || object.length() <= 0) {
            return result;
        }
        result = new ArrayList<>();
        for (int i = 0; i < object.length(); i++) {
            JSONObject body = object.optJSONObject(i);
            NoticeEntity noticeEntity = new NoticeEntity();
            // optString gives an empty string for a missing key, so absent text fields become ""
            // rather than null.
            noticeEntity.setId(body.optString("id"));
            noticeEntity.setTitle(body.optString("title"));
            noticeEntity.setContent(body.optString("content"));
            noticeEntity.setPublishTime(body.optString("publishTime"));
            noticeEntity.setDepartmentCodeList(body.optString("departmentCodeList"));
            // optJSONArray returns null when the key is missing or is not an array, and then the
            // recipient list is left unset.
            JSONArray publishToRangers = body.optJSONArray("publishToRangers");
            if (publishToRangers != null) {
                List<PublishToRangersInfo> toRangers = new ArrayList<>();
                for (int i1 = 0; i1 < publishToRangers.length(); i1++) {
                    JSONObject ranger = publishToRangers.optJSONObject(i1);
                    PublishToRangersInfo info = new PublishToRangersInfo();
                    info.setId(ranger.optString("id"));
                    info.setUserName(ranger.optString("userName"));
                    info.setCardId(ranger.optString("cardId"));
                    info.setNation(ranger.optString("nation"));
                    info.setEducational(ranger.optString("educational"));
                    info.setPolitical(ranger.optString("political"));
                    info.setEntryTime(ranger.optString("entryTime"));
                    info.setAddress(ranger.optString("address"));
                    // optBoolean gives false for an absent key, so a missing isLocked, isDeleted
                    // or isFullTime reads as false.
                    info.setLocked(ranger.optBoolean("isLocked"));
                    info.setRegisterTime(ranger.optString("registerTime"));
                    info.setLatestModifyTime(ranger.optString("latestModifyTime"));
                    info.setPatrolDeviceList(ranger.optString("patrolDeviceList"));
                    info.setDepartment(ranger.optString("department"));
                    info.setRootDepartment(ranger.optString("rootDepartment"));
                    info.setDepartmentsPathProfile(ranger.optString("departmentsPathProfile"));
                    info.setPhoneNumber(ranger.optString("phoneNumber"));
                    info.setDeleted(ranger.optBoolean("isDeleted"));
                    info.setFullTime(ranger.optBoolean("isFullTime"));
                    info.setRangerOnlineInfo(ranger.optString("rangerOnlineInfo"));
                    info.setUserType(ranger.optString("userType"));
                    info.setEventsData(ranger.optString("eventsData"));
                    info.setCreateTime(ranger.optString("createTime"));
                    toRangers.add(info);
                }

                noticeEntity.setPublishToRangers(toRangers);
            }

            noticeEntity.setDepartmentNameList(body.optString("departmentNameList"));
            JSONArray array = body.optJSONArray("noticeAttachment");
            if (array != null) {
                List<NoticeAttachmentEntity> entities = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    try {
                        // getJSONObject throws when the element is not an object. The catch logs
                        // the error and skips only that element, so a 4-element array with one bad
                        // entry yields 3 attachments.
                        JSONObject jsonObject = array.getJSONObject(j);
                        entities.add(new NoticeAttachmentEntity(jsonObject.optString("id"),jsonObject.optString("filename"),jsonObject.optString("fileExtent")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The list is set even when every element was skipped, so an array made only of
                // bad entries leaves an empty list, not null.
                noticeEntity.setNoticeAttachment(entities);
            }
            result.add(noticeEntity);
        }
        return result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDepartmentCodeList() {
        return departmentCodeList;
    }

    public void setDepartmentCodeList(String departmentCodeList) {
        this.departmentCodeList = departmentCodeList;
    }

    public String getDepartmentNameList() {
        return departmentNameList;
    }

    public void setDepartmentNameList(String departmentNameList) {
        this.departmentNameList = departmentNameList;
    }


    public List<NoticeAttachmentEntity> getNoticeAttachment() {
        return noticeAttachment;
    }

    public void setNoticeAttachment(List<NoticeAttachmentEntity> noticeAttachment) {
        this.noticeAttachment = noticeAttachment;
    }

    public String getNoticeUser() {
        return noticeUser;
    }

    public void setNoticeUser(String noticeUser) {
        this.noticeUser = noticeUser;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<PublishToRangersInfo> getPublishToRangers() {
        return publishToRangers;
    }

    public void setPublishToRangers(List<PublishToRangersInfo> publishToRangers) {
        this.publishToRangers = publishToRangers;
    }

    @Override
    public String toString() {
        return "NoticeEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", departmentCodeList='" + departmentCodeList + '\'' +
                ", departmentNameList='" + departmentNameList + '\'' +
                ", noticeAttachment=" + noticeAttachment +
                ", publishToRangers=" + publishToRangers +
                ", noticeUser='" + noticeUser + '\'' +
                ", type='" + type + '\'' +
                '}';
    }


    @Override
    public int compareTo(NoticeEntity o) {
        return 0;
    }
}
