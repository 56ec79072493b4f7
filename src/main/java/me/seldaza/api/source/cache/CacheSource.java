/*
 * Keeps app-wide data in memory as Rx relays and exposes it as Observables. Each setter pushes a
 * value into one relay, and each getter returns that relay, sometimes filtered by an id or mapped
 * to one field by the static helpers. Behavior relays hand the latest value to new subscribers,
 * while Publish relays forward only values pushed after subscription, so for those the order of
 * subscribing and setting matters. The relay fields are public, so code can also push into them
 * directly without the setters.
 */
package me.seldaza.api.source.cache;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.seldaza.api.source.remote.BeanRecords;
import me.seldaza.api.source.remote.Candidates;
import me.seldaza.api.source.remote.ChatRead;
import me.seldaza.api.source.remote.ChatRoom;
import me.seldaza.api.source.remote.ChatRoomsItem;
import me.seldaza.api.source.remote.Company;
import me.seldaza.api.source.remote.Match;
import me.seldaza.api.source.remote.Me;
import me.seldaza.api.source.remote.Message;
import me.seldaza.api.source.remote.Notice;
import me.seldaza.api.source.remote.PaymentAction;
import me.seldaza.api.source.remote.Settings;

import rx.Observable;

public class CacheSource {
  /**
   * A Behavior relay with no initial value emits nothing until the first set, then replays the
   * latest value to each new subscriber.
   */
  public final BehaviorRelay<Me> meRelay = BehaviorRelay.create();
  /**
   * first is the bean count taken from the previously stored record set and second is the newest
   * set; see setBeanRecord.
   */
  public final BehaviorRelay<Pair<Integer, BeanRecords>> beanRecordsRelay = BehaviorRelay.create();
  public final BehaviorRelay<Settings> settingsRelay = BehaviorRelay.create();
  /**
   * Nothing is replayed here, so a subscriber that arrives after setMatches misses that list.
   */
  public final PublishRelay<List<Match>> matchesRelay = PublishRelay.create();
  public final BehaviorRelay<Map<Long, Match>> matchMapRelay = BehaviorRelay.create();
  public final PublishRelay<Candidates> candidatesRelay = PublishRelay.create();
  public final BehaviorRelay<List<ChatRoomsItem>> chatRoomsRelay = BehaviorRelay.create();
  /**
   * Both force-refresh relays carry only the value true, as reload signals with no other payload.
   */
  public final PublishRelay<Boolean> forceRefreshChatRoomRelay = PublishRelay.create();
  public final PublishRelay<Boolean> forceRefreshBeanRecordRelay = PublishRelay.create();
  public final PublishRelay<Pair<Long, Message>> messageRelay = PublishRelay.create();
  public final PublishRelay<ChatRead> chatReadRelay = PublishRelay.create();
  public final PublishRelay<ChatRoom> chatRoomPaidRelay = PublishRelay.create();
  public final PublishRelay<Match> matchRequestedRelay = PublishRelay.create();
  public final PublishRelay<Match> matchAcceptedRelay = PublishRelay.create();
  /**
   * Unlike the other match event relays this one is a Behavior relay, so isMatchFinished can
   * replay the last finished match to a late subscriber.
   */
  public final BehaviorRelay<Match> matchFinishedRelay = BehaviorRelay.create();
  public final BehaviorRelay<List<PaymentAction>> paymentActionsRelay = BehaviorRelay.create();
  public final PublishRelay<Notice> noticeRelay = PublishRelay.create();
  /**
   * Seeded with an empty list, so getCompanies subscribers get an empty list at once instead of
   * waiting for setCompanies.
   */
  public final BehaviorRelay<List<Company>> companiesRelay =
      BehaviorRelay.create(Collections.emptyList());

  public static Boolean isChatReadInRoom(long chatRoomId, ChatRead chatRead) {
    return chatRead.getChatRoomId() == chatRoomId;
  }

  public static Boolean isChatRoomWithId(long chatRoomId, ChatRoom chatRoom) {
    return chatRoom.getId() == chatRoomId;
  }

  public static Boolean containsMatchId(long matchId, Map<Long, Match> matches) {
    return matches.get(matchId) != null;
  }

  public static Match getMatchFromMap(long matchId, Map<Long, Match> matches) {
    return matches.get(matchId);
  }

  public static Message extractMessage(Pair<Long, Message> pair) {
    return pair.second;
  }

  /**
   * pair.first is a Long; comparing it with a primitive long unboxes it, so the test is numeric
   * rather than by reference.
   */
  public static Boolean isPairWithChatRoomId(long chatRoomId, Pair<Long, Message> pair) {
    return pair.first == chatRoomId;
  }

  public static Message extractPairMessage(Pair<Long, Message> pair) {
    return pair.second;
  }

  /**
   * Linear scan that gives true when no item has the id, including for an empty list. With rooms 1
   * and 2, id 3 gives true and id 2 gives false.
   */
  public static Boolean isChatRoomNotInList(long chatRoomId, List<ChatRoomsItem> chatRooms) {
    for (ChatRoomsItem chatRoomsItem : chatRooms) {
      if (chatRoomsItem.getId() == chatRoomId) {
        return false;
      }
    }
    return true;
  }

  public static Boolean isMatchWithId(long matchId, Match match) {
    return match.getId() == matchId;
  }

  public Observable<Pair<Integer, BeanRecords>> getBeanRecords() {
    return beanRecordsRelay;
  }

  public Observable<Candidates> getCandidates() {
    return candidatesRelay;
  }

  public Observable<ChatRead> getChatRead(long chatRoomId) {
    return chatReadRelay.filter(chatRead -> isChatReadInRoom(chatRoomId, chatRead));
  }

  public Observable<ChatRoom> getChatRoomPaid(long chatRoomId) {
    return chatRoomPaidRelay.filter(chatRoom -> isChatRoomWithId(chatRoomId, chatRoom));
  }

  public Observable<List<ChatRoomsItem>> getChatRooms() {
    return chatRoomsRelay;
  }

  public Observable<List<Company>> getCompanies() {
    return companiesRelay;
  }

  /**
   * Emits on every map update that contains the id, not only when this match changed, so the same
   * Match can arrive more than once. Nothing is emitted while the id is absent.
   */
  public Observable<Match> getMatch(long matchId) {
    return matchMapRelay.filter(matches -> containsMatchId(matchId, matches))
        .map(matches -> getMatchFromMap(matchId, matches));
  }

  public Observable<Match> getMatchAccepted() {
    return matchAcceptedRelay;
  }

  public Observable<Match> getMatchRequested() {
    return matchRequestedRelay;
  }

  public Observable<List<Match>> getMatches() {
    return matchesRelay;
  }

  public Observable<Me> getMe() {
    return meRelay;
  }

  /**
   * Keeps only messages that setMessage tagged with this chat room id.
   */
  public Observable<Message> getMessage(long chatRoomId) {
    return messageRelay.filter(pair -> isPairWithChatRoomId(chatRoomId, pair))
        .map(pair -> extractPairMessage(pair));
  }

  public Observable<Message> getMessage() {
    return messageRelay.map(pair -> extractMessage(pair));
  }

  public Observable<Notice> getNotice() {
    return noticeRelay;
  }

  public Observable<List<PaymentAction>> getPaymentActions() {
    return paymentActionsRelay;
  }

  public Observable<Settings> getSettings() {
    return settingsRelay;
  }

  /**
   * Re-evaluated on each chat room list update; true means the id is missing from the latest list.
   * Emits nothing before the first setChatRooms.
   */
  public Observable<Boolean> isFinishedChatRoom(long chatRoomId) {
    return chatRoomsRelay.map(chatRooms -> isChatRoomNotInList(chatRoomId, chatRooms));
  }

  public Observable<Boolean> isForceRefreshBeanRecord() {
    return forceRefreshBeanRecordRelay;
  }

  public Observable<Boolean> isForceRefreshChatRoom() {
    return forceRefreshChatRoomRelay;
  }

  public Observable<Match> isMatchFinished(long matchId) {
    return matchFinishedRelay.filter(match -> isMatchWithId(matchId, match));
  }

  public void setBeanRecord(@NonNull BeanRecords beanRecords) {
    // Example: setting a set with count 10 and then one with count 15 emits (0, first) and then
    // (10, second), so subscribers can compare the old and new counts.
    if (beanRecordsRelay.getValue() != null) {
      beanRecordsRelay.call(new Pair<>(beanRecordsRelay.getValue().second.getCount(), beanRecords));
    } else {
      beanRecordsRelay.call(new Pair<>(0, beanRecords));
    }
  }

  public void setCandidates(@NonNull Candidates candidates) {
    candidatesRelay.call(candidates);
  }

  public void setChatRead(@NonNull ChatRead chatRead) {
    chatReadRelay.call(chatRead);
  }

  public void setChatRoomPaid(@NonNull ChatRoom chatRoom) {
    chatRoomPaidRelay.call(chatRoom);
  }

  public void setChatRooms(@NonNull List<ChatRoomsItem> chatRooms) {
    chatRoomsRelay.call(chatRooms);
  }

  public void setCompanies(@NonNull List<Company> companies) {
    companiesRelay.call(companies);
  }

  public void setForceRefreshBeanRecord() {
    forceRefreshBeanRecordRelay.call(true);
  }

  public void setForceRefreshChatRoom() {
    forceRefreshChatRoomRelay.call(true);
  }

  public void setMatch(@NonNull Match match) {
    // Copies into a fresh map each time, so maps already emitted stay unchanged; an existing id is
    // replaced. With {1: a}, setMatch(b with id 2) emits {1: a, 2: b}.
    Map<Long, Match> matches = new HashMap<>();
    if (matchMapRelay.getValue() != null) {
      matches.putAll(matchMapRelay.getValue());
    }
    matches.put(match.getId(), match);
    matchMapRelay.call(matches);
  }

  public void setMatchAccepted(@NonNull Match match) {
    matchAcceptedRelay.call(match);
  }

  public void setMatchFinished(@NonNull Match match) {
    matchFinishedRelay.call(match);
  }

  public void setMatchRequested(@NonNull Match match) {
    matchRequestedRelay.call(match);
  }

  public void setMatches(@NonNull List<Match> matches) {
    matchesRelay.call(matches);
  }

  public void setMe(@NonNull Me me) {
    meRelay.call(me);
  }

  /**
   * Both getMessage overloads read this one relay; the room id travels beside the message instead
   * of being read from it.
   */
  public void setMessage(long chatRoomId, @NonNull Message message) {
    messageRelay.call(new Pair<>(chatRoomId, message));
  }

  public void setNotice(@NonNull Notice notice) {
    noticeRelay.call(notice);
  }

  public void setPaymentActions(@NonNull List<PaymentAction> paymentActions) {
    paymentActionsRelay.call(paymentActions);
  }

  public void setSettings(@NonNull Settings settings) {
    settingsRelay.call(settings);
  }
}
