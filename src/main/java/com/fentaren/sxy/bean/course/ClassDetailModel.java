/*
 * Class-course detail response: an int code and a DataBean with the course's text fields and four
 * nested lists of lecturers, services, curriculum entries and hotels. DataBean and every nested
 * bean implement Parcelable by hand, so each Parcel constructor must read fields in exactly the
 * order its writeToParcel writes them. Nested lists go out with writeTypedList and come back with
 * createTypedArrayList using that element type's CREATOR. CurriculumShowBean holds a further
 * LecturerBean list, so parceling recurses two levels. The outer ClassDetailModel itself is not
 * Parcelable.
 */
package com.fentaren.sxy.bean.course;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班课详情
 */
public class ClassDetailModel {

    /**
     * Status code of the response; the detail sits in data, which stays null unless set.
     */
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /** 班课详情，列表缺省为空列表 */
    public static class DataBean implements Parcelable {
        /**
         * Every scalar field is a string, prices, times, counts and state included, so comparisons
         * or arithmetic need parsing by the caller.
         */
        private String id;
        private String class_name;
        private String img_url;
        /**
         * A setter can still replace any of these empty defaults with null, and the Parcel
         * constructor replaces them with whatever it reads back.
         */
        private List<String> img_list_url = new ArrayList<>();
        private String current_price;
        private String origin_price;
        private String start_time;
        private String end_time;
        private String state;
        private String has_max;
        private String bought;
        private String max_bought;
        private String class_address;
        private String description;
        private List<LecturerListBean> lecturer_list = new ArrayList<>();
        private List<ServiceListBean> service_list = new ArrayList<>();
        private List<CurriculumShowBean> curriculum_show = new ArrayList<>();
        private List<HotelListBean> hotel_list = new ArrayList<>();

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getClass_name() { return class_name; }
        public void setClass_name(String class_name) { this.class_name = class_name; }
        public String getImg_url() { return img_url; }
        public void setImg_url(String img_url) { this.img_url = img_url; }
        /**
         * List getters return the stored list itself, so a caller that modifies it modifies this
         * bean.
         */
        public List<String> getImg_list_url() { return img_list_url; }
        public void setImg_list_url(List<String> img_list_url) { this.img_list_url = img_list_url; }
        public String getCurrent_price() { return current_price; }
        public void setCurrent_price(String current_price) { this.current_price = current_price; }
        public String getOrigin_price() { return origin_price; }
        public void setOrigin_price(String origin_price) { this.origin_price = origin_price; }
        public String getStart_time() { return start_time; }
        public void setStart_time(String start_time) { this.start_time = start_time; }
        public String getEnd_time() { return end_time; }
        public void setEnd_time(String end_time) { this.end_time = end_time; }
        public String getState() { return state; }
        public void setState(String state) { this.state = state; }
        public String getHas_max() { return has_max; }
        public void setHas_max(String has_max) { this.has_max = has_max; }
        public String getBought() { return bought; }
        public void setBought(String bought) { this.bought = bought; }
        public String getMax_bought() { return max_bought; }
        public void setMax_bought(String max_bought) { this.max_bought = max_bought; }
        public String getClass_address() { return class_address; }
        public void setClass_address(String class_address) { this.class_address = class_address; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public List<LecturerListBean> getLecturer_list() { return lecturer_list; }
        public void setLecturer_list(List<LecturerListBean> lecturer_list) { this.lecturer_list = lecturer_list; }
        public List<ServiceListBean> getService_list() { return service_list; }
        public void setService_list(List<ServiceListBean> service_list) { this.service_list = service_list; }
        public List<CurriculumShowBean> getCurriculum_show() { return curriculum_show; }
        public void setCurriculum_show(List<CurriculumShowBean> curriculum_show) { this.curriculum_show = curriculum_show; }
        public List<HotelListBean> getHotel_list() { return hotel_list; }
        public void setHotel_list(List<HotelListBean> hotel_list) { this.hotel_list = hotel_list; }

        /**
         * Keeps the empty-list defaults and leaves every string null.
         */
        public DataBean() {
        }

        /**
         * Reads three strings, then the image URL list, then ten more strings, then the lecturer,
         * service, curriculum and hotel lists, exactly as writeToParcel writes them.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            class_name = in.readString();
            img_url = in.readString();
            // Field initializers have already run, so these reads overwrite the empty defaults; a
            // list that was null when written comes back null, not empty.
            img_list_url = in.createStringArrayList();
            current_price = in.readString();
            origin_price = in.readString();
            start_time = in.readString();
            end_time = in.readString();
            state = in.readString();
            has_max = in.readString();
            bought = in.readString();
            max_bought = in.readString();
            class_address = in.readString();
            description = in.readString();
            // Each typed list is rebuilt with its own element CREATOR; swapping two of these
            // lines, or the matching writeTypedList lines, would decode one list's data as another
            // type.
            lecturer_list = in.createTypedArrayList(LecturerListBean.CREATOR);
            service_list = in.createTypedArrayList(ServiceListBean.CREATOR);
            curriculum_show = in.createTypedArrayList(CurriculumShowBean.CREATOR);
            hotel_list = in.createTypedArrayList(HotelListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Parcel constructor: a new field needs a write here and a
            // read there at the same position.
            dest.writeString(id);
            dest.writeString(class_name);
            dest.writeString(img_url);
            // Pairs with createStringArrayList in the Parcel constructor.
            dest.writeStringList(img_list_url);
            dest.writeString(current_price);
            dest.writeString(origin_price);
            dest.writeString(start_time);
            dest.writeString(end_time);
            dest.writeString(state);
            dest.writeString(has_max);
            dest.writeString(bought);
            dest.writeString(max_bought);
            dest.writeString(class_address);
            dest.writeString(description);
            // writeTypedList writes the count and then, per element, a presence marker and that
            // element's writeToParcel output; e.g. two hotels become a count of 2 followed by two
            // markers, each with three strings.
            dest.writeTypedList(lecturer_list);
            dest.writeTypedList(service_list);
            dest.writeTypedList(curriculum_show);
            dest.writeTypedList(hotel_list);
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() { return 0; }

        /**
         * The static CREATOR is what Parcel uses to rebuild DataBean instances; newArray only
         * allocates an array of the requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) { return new DataBean(in); }
            @Override
            public DataBean[] newArray(int size) { return new DataBean[size]; }
        };

        /**
         * Lecturer entry with name, image and introduction; VideoDetail also uses it for its
         * lecturer list, so field or parcel-order changes affect both.
         */
        public static class LecturerListBean implements Parcelable {
            private String lecturer_name;
            private String img;
            private String introduction;

            public String getLecturer_name() { return lecturer_name; }
            public void setLecturer_name(String lecturer_name) { this.lecturer_name = lecturer_name; }
            public String getImg() { return img; }
            public void setImg(String img) { this.img = img; }
            public String getIntroduction() { return introduction; }
            public void setIntroduction(String introduction) { this.introduction = introduction; }

            public LecturerListBean() {
            }

            /**
             * Reads name, image and introduction in the order writeToParcel writes them.
             */
            protected LecturerListBean(Parcel in) {
                lecturer_name = in.readString();
                img = in.readString();
                introduction = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(lecturer_name);
                dest.writeString(img);
                dest.writeString(introduction);
            }

            @Override
            public int describeContents() { return 0; }

            /**
             * DataBean's createTypedArrayList for lecturer_list relies on this CREATOR.
             */
            public static final Creator<LecturerListBean> CREATOR = new Creator<LecturerListBean>() {
                @Override
                public LecturerListBean createFromParcel(Parcel in) { return new LecturerListBean(in); }
                @Override
                public LecturerListBean[] newArray(int size) { return new LecturerListBean[size]; }
            };
        }

        /**
         * Service entry holding only a name; its parcel form is that single string.
         */
        public static class ServiceListBean implements Parcelable {
            private String service_name;

            public String getService_name() { return service_name; }
            public void setService_name(String service_name) { this.service_name = service_name; }

            public ServiceListBean() {
            }

            protected ServiceListBean(Parcel in) {
                service_name = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(service_name);
            }

            @Override
            public int describeContents() { return 0; }

            /**
             * Used when DataBean reads service_list.
             */
            public static final Creator<ServiceListBean> CREATOR = new Creator<ServiceListBean>() {
                @Override
                public ServiceListBean createFromParcel(Parcel in) { return new ServiceListBean(in); }
                @Override
                public ServiceListBean[] newArray(int size) { return new ServiceListBean[size]; }
            };
        }

        /**
         * Curriculum entry with title, start and end time strings and its own lecturer list; that
         * list holds LecturerBean, a separate name-only type, not LecturerListBean.
         */
        public static class CurriculumShowBean implements Parcelable {
            private String title;
            private String start_time;
            private String end_time;
            /**
             * Starts empty for the no-argument constructor; the Parcel constructor replaces it
             * with the list read back, null if null was written.
             */
            private List<LecturerBean> lecturer = new ArrayList<>();

            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getStart_time() { return start_time; }
            public void setStart_time(String start_time) { this.start_time = start_time; }
            public String getEnd_time() { return end_time; }
            public void setEnd_time(String end_time) { this.end_time = end_time; }
            public List<LecturerBean> getLecturer() { return lecturer; }
            public void setLecturer(List<LecturerBean> lecturer) { this.lecturer = lecturer; }

            public CurriculumShowBean() {
            }

            /**
             * Three strings first, then the nested lecturer list, matching writeToParcel.
             */
            protected CurriculumShowBean(Parcel in) {
                title = in.readString();
                start_time = in.readString();
                end_time = in.readString();
                lecturer = in.createTypedArrayList(LecturerBean.CREATOR);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(start_time);
                dest.writeString(end_time);
                // The nested list is written last, so the Parcel constructor must read it last.
                dest.writeTypedList(lecturer);
            }

            @Override
            public int describeContents() { return 0; }

            /**
             * Used when DataBean reads curriculum_show.
             */
            public static final Creator<CurriculumShowBean> CREATOR = new Creator<CurriculumShowBean>() {
                @Override
                public CurriculumShowBean createFromParcel(Parcel in) { return new CurriculumShowBean(in); }
                @Override
                public CurriculumShowBean[] newArray(int size) { return new CurriculumShowBean[size]; }
            };

            /**
             * Name-only lecturer used inside curriculum entries; its parcel form is one string.
             */
            public static class LecturerBean implements Parcelable {
                private String lecturer_name;

                public String getLecturer_name() { return lecturer_name; }
                public void setLecturer_name(String lecturer_name) { this.lecturer_name = lecturer_name; }

                public LecturerBean() {
                }

                protected LecturerBean(Parcel in) {
                    lecturer_name = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(lecturer_name);
                }

                @Override
                public int describeContents() { return 0; }

                /**
                 * Used when CurriculumShowBean reads its lecturer list.
                 */
                public static final Creator<LecturerBean> CREATOR = new Creator<LecturerBean>() {
                    @Override
                    public LecturerBean createFromParcel(Parcel in) { return new LecturerBean(in); }
                    @Override
                    public LecturerBean[] newArray(int size) { return new LecturerBean[size]; }
                };
            }
        }

        /**
         * Hotel entry with id, name and address strings, parceled in that order.
         */
        public static class HotelListBean implements Parcelable {
            private String hotel_id;
            private String hotel_name;
            private String hotel_address;

            public String getHotel_id() { return hotel_id; }
            public void setHotel_id(String hotel_id) { this.hotel_id = hotel_id; }
            public String getHotel_name() { return hotel_name; }
            public void setHotel_name(String hotel_name) { this.hotel_name = hotel_name; }
            public String getHotel_address() { return hotel_address; }
            public void setHotel_address(String hotel_address) { this.hotel_address = hotel_address; }

            public HotelListBean() {
            }

            /**
             * Reads id, name and address in the same order writeToParcel writes them.
             */
            protected HotelListBean(Parcel in) {
                hotel_id = in.readString();
                hotel_name = in.readString();
                hotel_address = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(hotel_id);
                dest.writeString(hotel_name);
                dest.writeString(hotel_address);
            }

            @Override
            public int describeContents() { return 0; }

            /**
             * Used when DataBean reads hotel_list.
             */
            public static final Creator<HotelListBean> CREATOR = new Creator<HotelListBean>() {
                @Override
                public HotelListBean createFromParcel(Parcel in) { return new HotelListBean(in); }
                @Override
                public HotelListBean[] newArray(int size) { return new HotelListBean[size]; }
            };
        }
    }
}
