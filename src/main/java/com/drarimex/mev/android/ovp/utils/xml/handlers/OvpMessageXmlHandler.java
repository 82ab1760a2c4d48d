/*
 * Turns an OVP message stream into a flat list of printable elements: events that contain phases,
 * phases that contain units, units that wrap video items, plus advertising, widgets and photos.
 * startElement builds a bean for each opening tag and stores it in a current field. endElement
 * either attaches that bean to its open parent, such as a unit to a phase or a phase to an event,
 * or appends it to the list and clears the field. A highlight is held in highlightItem until it is
 * attached to the next item or, when HIGHLIGHT closes, to the container chosen by currentType.
 * startDocument must run first because it creates the list and the tag sets.
 */
package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

import com.drarimex.mev.android.ovp.adapters.items.ImageFlipper;
import com.drarimex.mev.android.ovp.database.MedalDao;
import com.drarimex.mev.android.ovp.model.BaseItem;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.model.CounterItem;
import com.drarimex.mev.android.ovp.model.LinkedItem;
import com.drarimex.mev.android.ovp.model.Restriction;
import com.drarimex.mev.android.ovp.model.TextItem;
import com.drarimex.mev.android.ovp.model.VideoItem;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.xml.data.EventBean;
import com.drarimex.mev.android.ovp.utils.xml.data.PhaseBean;
import com.drarimex.mev.android.ovp.utils.xml.data.ScheduleLiveBean;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;
import com.drarimex.mev.android.ovp.views.data.BannerItem;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.drarimex.mev.android.ovp.views.data.PrintableImage;
import com.drarimex.mev.android.ovp.views.widgets.BiosWidgetView;
import com.drarimex.mev.android.ovp.views.widgets.ChannelWidgetView;
import com.drarimex.mev.android.ovp.views.widgets.MedalWidgetView;
import com.drarimex.mev.android.ovp.views.widgets.NewsWidgetView;
import com.drarimex.mev.android.ovp.views.widgets.PhotogalleryWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OvpMessageXmlHandler extends BaseXmlHandler {

  public static final String TAG = OvpMessageXmlHandler.class.getSimpleName();

  /**
   * Output list, created in startDocument and returned by getItems. The session subclass also
   * inserts into it at index 0.
   */
  protected List<PrintableElement> elements;
  /**
   * Tag names handled as video items. A start tag in this set creates currentItem, and a close tag
   * in it turns the item into a unit.
   */
  private Set<String> videoTypes;
  /**
   * The video types without HIGHLIGHT. A closing HIGHLIGHT uses it to recognise item-level values
   * of currentType.
   */
  private Set<String> nonHighlightTypes;
  private boolean inVideoGroup; // control when parsing a VideoGroup element
  private ContentItem currentItem = null;
  /**
   * Pending highlight. It is cleared only once it has been attached somewhere.
   */
  private LinkedItem highlightItem = null;
  private EventBean currentEvent = null;
  private PhaseBean currentPhase = null;
  private UnitBean currentUnit = null;
  private ImageFlipper advertising = null;
  private MedalWidgetView medalsWidget = null;
  private ChannelWidgetView channelWidget = null;
  private NewsWidgetView newsWidget = null;
  private BiosWidgetView bioWidget = null;
  private PhotogalleryWidget photogalleryWidget = null;
  private ScheduleLiveBean disciplineBean = null;
  /**
   * Kind of the last item or container opened. A closing HIGHLIGHT uses it to choose its parent,
   * and a HIGHLIGHT start leaves it unchanged.
   */
  private String currentType = null;

  /**
   * Creates the content item for a video element; the current item is returned unchanged for other types.
   */
  private ContentItem createItem(String type, Attributes attributes) {
    // The default keeps the current item, so AD, which is in videoTypes but has no case here,
    // leaves currentItem as it is.
    ContentItem answer = currentItem;
    String uvi = attributes.getValue("UVI");

    // Uppercasing with a fixed locale makes "video_unit" match and keeps the match independent of
    // the device language.
    switch (type.toUpperCase(Locale.ENGLISH)) {

      case "PLAYLIST":
        currentType = "PLAYLIST";
        answer = new TextItem(uvi);
        applyCommonAttributes(attributes, answer);
        break;

      case "INTERVIEW":
        currentType = "INTERVIEW";

        String title = null;
        // An interview nested in a video series inherits the series title, provided that title is
        // not blank.
        if (currentItem != null && currentItem.isVideoSeriesType() && !AppUtils.isBlank(currentItem.getTitle())) {
          title = currentItem.getTitle();
        }

        answer = new CounterItem(uvi);
        applyVideoAttributes(attributes, (BaseItem) answer);

        // Applied after the attributes, so the series title overrides the interview's own TITLE.
        if (!AppUtils.isBlank(title)) {
          answer.setTitle(title);
        }

        // stuff proper to interview
        answer.setPictureUrl(attributes.getValue("PARTICODE"));
        answer.setPhotoUrl(attributes.getValue("TEAMCODE"));

        break;

      case "VIDEO_UNIT":
        currentType = "VIDEO_UNIT";

        String seriesTitle = null;
        // A video unit inside a series takes both the series title and the series poster. Each one
        // replaces the value from its own attributes only when it is non-blank.
        if (currentItem != null && currentItem.isVideoSeriesType() && !AppUtils.isBlank(currentItem.getTitle())) {
          seriesTitle = currentItem.getTitle();
        }

        String poster = null;
        if (currentItem != null && currentItem.isVideoSeriesType() && !AppUtils.isBlank(currentItem.getPosterUrl())) {
          poster = currentItem.getPosterUrl();
        }

        answer = new CounterItem(uvi);
        applyVideoAttributes(attributes, (BaseItem) answer);

        if (!AppUtils.isBlank(seriesTitle)) {
          answer.setTitle(seriesTitle);
        }
        if (!AppUtils.isBlank(poster)) {
          answer.setPosterUrl(poster);
        }
        break;

      case "HIGHLIGHT":
        // handle specifically the simplest case: a highlight outside any unit or item
        boolean simpleCaseOfHighlight =
                currentUnit == null
                        && currentItem == null;

        // In the simple case the highlight also becomes currentItem, so its close tag can turn it
        // into a unit. Otherwise only the pending highlight is set and currentItem stays
        // unchanged. The two LinkedItems are separate objects built from the same attributes.
        if (simpleCaseOfHighlight) {
          answer = new LinkedItem(uvi);
          applyCommonAttributes(attributes, answer);
          highlightItem = new LinkedItem(uvi);
          applyCommonAttributes(attributes, highlightItem);
        } else {
          highlightItem = new LinkedItem(uvi);
          applyCommonAttributes(attributes, highlightItem);
        }
        break;

      case "VIDEO_SESSION":
        currentType = "VIDEO_SESSION";

        answer = new VideoItem(uvi);
        applyBaseAttributes(attributes, answer);
        break;
    }

    return answer;
  }

  private UnitBean createUnit(Attributes attributes) {
    String uvi = attributes.getValue("UVI");
    String rsc = attributes.getValue("RSC");

    UnitBean answer;

    // A unit with an empty UVI and an RSC longer than two characters that ends in "00" (for
    // example "AB00") produces no unit. The UNIT close branch then has nothing to add.
    if ("".equals(uvi) && rsc != null && rsc.length() > 2 && rsc.endsWith("00")) {
      answer = null;
    } else {

      answer = new UnitBean(uvi);

      // Only a missing UVI, not an empty one, gets a CounterItem keyed by the RSC value.
      if (uvi == null) {
        answer.setCounterItem(new CounterItem(rsc));
      }

      // stuff proper to unit
      applyVideoAttributes(attributes, answer.getBaseItem());
    }

    return answer;
  }

  private void applyVideoAttributes(Attributes attributes, BaseItem item) {
    if (item == null) {
      return;
    }

    applyCommonAttributes(attributes, item);
  }

  private PhaseBean createPhase(Attributes attributes) {
    String uvi = attributes.getValue("UVI");

    PhaseBean answer = new PhaseBean(uvi);

    // stuff proper to phase
    applyVideoAttributes(attributes, answer.getBaseItem());
    return answer;
  }

  private void applyMetadataIfPresent(Attributes attributes, BaseItem item) {
    if (item == null) {
      return;
    }

    applyMetadata(attributes, item);
  }

  private EventBean createEvent(Attributes attributes) {
    String uvi = attributes.getValue("UVI");

    EventBean answer = new EventBean(uvi);
    // stuff proper to event

    applyVideoAttributes(attributes, answer.getBaseItem());
    return answer;
  }

  private void addItemAsUnit() {
    // Wraps the current item in a fresh unit and adds it unless ContentUtils already knows the
    // unit. Any unit held in currentUnit is replaced, and afterwards currentUnit is null.
    currentUnit = new UnitBean((BaseItem) currentItem);
    currentUnit.assignItem(currentItem);
    if (!ContentUtils.isUnitKnown(currentUnit)) {
      elements.add(currentUnit);
    }
    currentUnit = null;
  }

  private ScheduleLiveBean createDiscipline(Attributes attributes) {
    String uvi = attributes.getValue("UVI");

    ScheduleLiveBean answer = new ScheduleLiveBean(uvi);
    // stuff proper to discipline
    applyMetadataIfPresent(attributes, answer.getBaseItem());
    // Unlike other beans, a discipline gets only the metadata set plus VENUE, and not the common
    // attributes.
    answer.setVenue(attributes.getValue("VENUE"));

    return answer;
  }

  /**
   * general method for applying the minimal attributes: title, status, code, start, title key and NOCS
   */
  private void applyMetadata(Attributes attributes, ContentItem item) {

    String title = attributes.getValue("TITLE");
    String programId = attributes.getValue("STATUS");
    String channel = attributes.getValue("CODE");
    String airStartTime = attributes.getValue("START");
    String titleKey = attributes.getValue("RSC");
    String parentId = attributes.getValue("NOCS");

    // This needs the item code to have at least five characters; a shorter code throws
    // StringIndexOutOfBoundsException.
    if (AppUtils.isBlank(titleKey)) { // is RSC attribute missing
      // fall back to the code without its first five characters
      titleKey = item.getCode().substring(5);
    }

    // build
    item.setTitle(title);
    // STATUS is stored as the program id, CODE as the channel and START as the air start time.
    item.setProgramId(programId);
    item.setAirStartTime(airStartTime);
    item.setParentId(parentId);
    item.setTitleKey(titleKey);
    item.setChannel(channel);
  }

  @Override
  public List<PrintableElement> getItems() {
    return elements;
  }

  /**
   * method for applying the attributes common to all kind of content items: title, thumbnail, medal, duration,
   * stats, air times and venue
   */
  protected void applyCommonAttributes(Attributes attributes, ContentItem item) {

    String title = attributes.getValue("TITLE");
    String thumbnail = attributes.getValue("BASE");
    String category = attributes.getValue("OBS");
    String description = attributes.getValue("IMAGE");
    String programId = attributes.getValue("STATUS");
    String parentId = attributes.getValue("NOCS");
    String titleKey = attributes.getValue("RSC");
    String version = attributes.getValue("MEDAL");
    String subtitle = attributes.getValue("DURATION");
    String startTime = attributes.getValue("START");
    String endTime = attributes.getValue("END");
    String seriesId = attributes.getValue("PLAYERS");
    String posterUrl = attributes.getValue("VENUE");

    // apply defaults

    if (version == null) {
      version = "2";
    }

    if (AppUtils.isBlank(titleKey)) { // is RSC attribute missing
      // fall back to the code without its first five characters
      titleKey = item.getCode().substring(5);
    }

    boolean highlighted = false; // default
    // The item is highlighted only when STATS is exactly "1"; any other value, or none, leaves it
    // unhighlighted.
    if (attributes.getValue("STATS") != null) {
      highlighted = "1".equals(attributes.getValue("STATS"));
    }

    // build

    item.setTitle(title);
    item.setThumbnail(thumbnail);
    item.setCategory(category);
    item.setDescription(description);
    item.setProgramId(programId);
    item.setHighlighted(highlighted);
    item.setVersion(version);
    item.setTitleKey(titleKey);
    item.setParentId(parentId);
    item.setSubtitle(subtitle);
    item.setStartTime(startTime);
    item.setEndTime(endTime);
    item.setSeriesId(seriesId);

    // applyAirTimes is overridable, so a subclass can change how air times are merged. The poster
    // comes from VENUE and is set after it.
    applyAirTimes(attributes, item);
    item.setPosterUrl(posterUrl);
  }

  protected void applyBaseAttributes(Attributes attributes, ContentItem item) {
    // Separate hook so the session subclass can call the base behaviour through super.
    applyCommonAttributes(attributes, item);
  }

  protected void applyAirTimes(Attributes attributes, ContentItem item) {

    String airStartTime = attributes.getValue("AIR_STARTTIME");
    String airEndTime = attributes.getValue("AIRENDTIME");

    // Both values are set even when null, which overwrites earlier air times.
    item.setAirStartTime(airStartTime);
    item.setAirEndTime(airEndTime);
  }

  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    super.characters(ch, start, length);

  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    super.endElement(uri, localName, qName);
    // When no parent matches, everythingOk stays false and the highlight stays pending. The next
    // video, event, phase or unit start tag then links it to currentItem.
    if (localName.equals("HIGHLIGHT")) {
      boolean everythingOk = true; // a control flag
      if (currentType != null) {
        switch (currentType) {
          case "VIDEO_GROUP":
            if (currentItem != null) {
              currentItem.addLinkedItem(highlightItem);
            } else {
              everythingOk = false;
            }
            break;

          case "UNIT":
            if (currentUnit != null) {
              currentUnit.addLinkedItem(highlightItem);
            } else {
              everythingOk = false;
            }
            break;
          case "PHASE":
            if (currentPhase != null) {
              currentPhase.addLinkedItem(highlightItem);
            } else {
              everythingOk = false;
            }
            break;
          case "EVENT":
            if (currentEvent != null) {
              currentEvent.addLinkedItem(highlightItem);
            } else {
              everythingOk = false;
            }
            break;

          default:
            // For item types, an open unit takes precedence over the current item. For example,
            // with currentType "PLAYLIST", no unit and an item, the highlight is linked to the
            // item.
            if (nonHighlightTypes.contains(currentType)) {
              if (currentUnit != null) {
                currentUnit.addLinkedItem(highlightItem);
              } else if (currentItem != null) {
                currentItem.addLinkedItem(highlightItem);
              } else {
                everythingOk = false;
              }
            } else {
              everythingOk = false;
            }
        }
      } else {
        everythingOk = false;
      }
      if (everythingOk) {
        highlightItem = null;
      }
    } else if (localName.equals("VIDEO_GROUP")) {
      // A group's item joins the open unit, or otherwise becomes a unit of its own. Any pending
      // highlight is dropped with the item.
      if (currentItem != null) {
        if (currentUnit != null) {
          currentUnit.assignItem(currentItem);
        } else {
          addItemAsUnit(); // this method invocation set this currentUnit to null
        }
        currentItem = null;
        highlightItem = null;
      }
      inVideoGroup = false;

    } else if (videoTypes.contains(localName)) {
      if (currentItem != null || highlightItem != null) {
        if (!inVideoGroup) {
          // A VIDEO_UNIT inside an open unit fills that unit. Any other closing video type becomes
          // its own unit.
          if (currentUnit != null && "VIDEO_UNIT".equals(localName)) {
            currentUnit.assignItem(currentItem);
          } else {
            addItemAsUnit();
          }
          currentItem = null;
        }

      }
    } else if (localName.equals("EVENT")) {
      if (currentEvent != null) {
        elements.add(currentEvent);
        currentEvent = null;
      }

    } else if (localName.equals("PHASE")) {
      if (currentPhase != null) {
        // Nesting is resolved on close: a phase goes into its event when one is open, and
        // otherwise into the list.
        if (currentEvent != null) {
          currentEvent.addChild(currentPhase);
        } else {
          elements.add(currentPhase);
        }
        currentPhase = null;
      }

    } else if (localName.equals("UNIT")) {
      if (currentUnit != null) {
        if (currentPhase != null) {
          currentPhase.addChild(currentUnit);
        } else {
          // A unit outside any phase is added only if ContentUtils does not already know it, so
          // repeated units are not listed twice.
          if (!ContentUtils.isUnitKnown(currentUnit)) {
            elements.add(currentUnit);
          }
        }
        currentUnit = null;

      }

    } else if (localName.equals("ADVERTISING")) {
      if (advertising != null) {
        // The flipper is sorted and added only when it has banners; an empty one is discarded.
        if (advertising.getItems() != null && !advertising.getItems().isEmpty()) {
          advertising.sortItems();
          elements.add(advertising);
        }
        advertising = null;
      }
    } else if (localName.equals("MEDALS")) {
      if (medalsWidget != null) {
        elements.add(medalsWidget);
        medalsWidget = null;
      }
    } else if (localName.equals("NEWS")) {
      if (newsWidget != null) {
        elements.add(newsWidget);
        newsWidget = null;
      }
    } else if (localName.equals("BIO")) {
      if (bioWidget != null) {
        elements.add(bioWidget);
        bioWidget = null;
      }
    } else if (localName.equals("PHOTOGALLERY")) {
      if (photogalleryWidget != null) {
        elements.add(photogalleryWidget);
        photogalleryWidget = null;
      }
    } else if (localName.equals("DISCIPLINE")) {
      if (disciplineBean != null) {
        elements.add(disciplineBean);
        disciplineBean = null;
      }
    } else if (localName.equals("CHANNEL")) {
      if (channelWidget != null) {
        elements.add(channelWidget);
        channelWidget = null;
      }
    }
  }

  @Override
  public void startDocument() throws SAXException {
    super.startDocument();

    // The list and both tag sets are rebuilt on every parse. nonHighlightTypes is derived from
    // videoTypes, so a type added to videoTypes before that copy also counts as an item type.
    elements = new ArrayList<>();
    videoTypes = new TreeSet<>();
    videoTypes.add("VIDEO_SESSION");
    videoTypes.add("HIGHLIGHT");
    videoTypes.add("PLAYLIST");
    videoTypes.add("VIDEO_UNIT");
    videoTypes.add("AD");

    nonHighlightTypes = new TreeSet<>();
    nonHighlightTypes.addAll(videoTypes);
    nonHighlightTypes.remove("HIGHLIGHT");

    // reset values
    inVideoGroup = false;
    currentEvent = null;
    currentPhase = null;
    currentUnit = null;
    newsWidget = null;
    bioWidget = null;
    medalsWidget = null;
    channelWidget = null;
    photogalleryWidget = null;
    disciplineBean = null;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

    super.startElement(uri, localName, qName, attributes);

    // INTERVIEW is not in videoTypes. Inside a unit or a video session no branch below matches it,
    // so it is ignored.
    if ("INTERVIEW".equals(localName) && currentUnit == null && !"VIDEO_SESSION".equals(currentType)) {
      // an interview outside any unit becomes a live unit of its own
      currentItem = createItem(localName, attributes);
      currentItem.setLive(true);
      // The unit is added at the start tag, and the matching close tag does nothing.
      addItemAsUnit();
   
    } else if (localName.equals("VIDEO_GROUP")) {
      inVideoGroup = true;

    } else if (videoTypes.contains(localName)) {
      currentItem = createItem(localName, attributes);

      // A highlight that arrives before a sibling item is linked to that item. For example,
      // HIGHLIGHT followed by VIDEO_UNIT links the highlight into the video unit.
      if (highlightItem != null && !"HIGHLIGHT".equals(localName)) {
        currentItem.addLinkedItem(highlightItem);
        highlightItem = null;
      }

    } else if (localName.equals("EVENT")) {
      currentEvent = createEvent(attributes);

      // The pending highlight goes to the current item, not to the new event; the same holds for
      // PHASE and UNIT below.
      if (highlightItem != null && !"HIGHLIGHT".equals(localName)) {
        currentItem.addLinkedItem(highlightItem);
        highlightItem = null;

      }

      currentType = "EVENT";

    } else if (localName.equals("PHASE")) {
      currentPhase = createPhase(attributes);

      if (highlightItem != null && !"HIGHLIGHT".equals(localName)) {
        currentItem.addLinkedItem(highlightItem);
        highlightItem = null;

      }
      currentType = "PHASE";

    } else if (localName.equals("UNIT")) {
      // This can be null for the "00" case handled in createUnit.
      currentUnit = createUnit(attributes);

      if (highlightItem != null && !"HIGHLIGHT".equals(localName)) {
        currentItem.addLinkedItem(highlightItem);
        highlightItem = null;
      }

      currentType = "UNIT";

    } else if (localName.equals("DISCIPLINE")) {
      disciplineBean = createDiscipline(attributes);
      currentType = "DISCIPLINE";

    } else if (localName.equals("ADVERTISING")) {
      String switchValue = attributes.getValue("SWITCH");
      // Refresh time defaults to 5 when SWITCH is blank, and also when it does not parse, which is
      // logged.
      int refreshTime = 5;
      if (!AppUtils.isBlank(switchValue)) {
        try {
          refreshTime = Integer.parseInt(switchValue);
        } catch (Exception e) {
          Log.w(TAG, "taking default switch refresh to 5", e);
        }
      }
      advertising = new ImageFlipper(refreshTime);

    } else if (localName.equals("BANNER")) {
      // A banner counts only inside ADVERTISING, and its ORDER must parse as an integer.
      if (advertising != null) {
        BannerItem item = new BannerItem(Integer.parseInt(attributes.getValue("ORDER")), attributes.getValue("IMAGE"), attributes.getValue("LINK"));
        String switchValue = attributes.getValue("SWITCH");
        int refreshTime = 5;
        // The banner's own SWITCH wins. Without it the flipper interval is used when it is
        // positive, and otherwise 5. With no SWITCH and an interval of 8, the result is 8.
        if (!AppUtils.isBlank(switchValue)) {
          try {
            refreshTime = Integer.parseInt(switchValue);
          } catch (Exception e) {
            Log.w(TAG, "taking default switch refresh to 5", e);
          }
        } else {
          if (advertising.getInterval() > 0) {
            refreshTime = advertising.getInterval();
          }
        }
        item.setOrder(refreshTime);
        advertising.addItem(item);
      }
    } else if (localName.equals("MEDALS")) {
      // The widget exists only when the medal table has rows, so the MEDALS close then adds
      // nothing otherwise.
      if (new MedalDao().count() > 0) {
        medalsWidget = new MedalWidgetView();
      }
    } else if (localName.equals("NEWS")) {
      String id = attributes.getValue("ID");
      String title = attributes.getValue("TITLE");
      String image = attributes.getValue("IMAGE");
      String position = attributes.getValue("POSITION");
      String date = attributes.getValue("DATE");

      newsWidget = new NewsWidgetView(id, title, image, date, position);
    } else if (localName.equals("BIO")) {
      String id = attributes.getValue("ID");
      bioWidget = new BiosWidgetView(id);
    } else if (localName.equals("PHOTO")) {
      int order = Integer.parseInt(attributes.getValue("ORDER"));
      String title = attributes.getValue("TITLE");
      // Any "$" in the title causes its first character to be dropped, so "$ABC" becomes "ABC".
      if (title.contains("$")) {
        title = title.substring(1);
      }
      // When the title is a channel key, the channel name replaces it, but only if that name is
      // non-blank.
      if (DatabaseCache.getChannelMap().containsKey(title)) {
        String chaTitle = DatabaseCache.getChannel(title).getName();
        if (!AppUtils.isBlank(chaTitle)) {
          title = chaTitle;
        }
      }
      String thumbnail = attributes.getValue("THUMBNAIL");
      String image = attributes.getValue("IMAGE");
      PrintableImage pi = new PrintableImage(order, title, image);
      pi.setThumbnailUrl(thumbnail);
      // Photos are added at their start tag rather than on close.
      elements.add(pi);
    } else if (localName.equals("PHOTOGALLERY")) {
      int order = Integer.parseInt(attributes.getValue("ORDER"));
      String thumbnail = attributes.getValue("THUMBNAIL");
      // A blank THUMBNAIL falls back to IMAGE.
      if (AppUtils.isBlank(thumbnail)) {
        thumbnail = attributes.getValue("IMAGE");
      }
      photogalleryWidget = new PhotogalleryWidget(order, thumbnail, attributes.getValue("DAY"), attributes.getValue("TITLE"));

    } else if (localName.equals("CHANNEL")) {
      String uvi = attributes.getValue("UVI");
      String code = attributes.getValue("URL");
      String type = attributes.getValue("TYPE");
      String title = attributes.getValue("TITLE");
      String image = attributes.getValue("IMAGE");
      String dog = attributes.getValue("DOG");
      String icon = attributes.getValue("ICON");

      channelWidget = new ChannelWidgetView(uvi, code, icon, title, image, dog);
      String programId = attributes.getValue("STATUS");
      channelWidget.getBaseItem().setProgramId(programId);

    } else if (localName.equals("MID_ROLL")) {
      Restriction restric = new Restriction();
      restric.setExpiresAt(attributes.getValue("STARTTIME"));
      restric.setProfile(attributes.getValue("TITLE"));
      restric.setPriority(attributes.getValue("DURATION"));
      // PLAYERS is split on ';', so "a;b" becomes [a, b].
      restric.setAllowedValues(Arrays.asList(attributes.getValue("PLAYERS").split(";")));
      // With no current item, the restriction goes to the session item of a
      // VideoSessionXmlHandler. In the base handler it is not stored.
      if (currentItem == null) {
        if (this instanceof VideoSessionXmlHandler) {
          ((VideoSessionXmlHandler) this).sessionItem.addRestriction(restric);
        }
      } else {
        currentItem.addRestriction(restric);
      }
    }
  }
}
