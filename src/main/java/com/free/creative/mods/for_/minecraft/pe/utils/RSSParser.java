/*
 * Collects RSS items with one SAX parser that is kept and reused across parse calls. parse resets
 * the shared list and the current entry; SAX then calls startElement, characters and endElement,
 * which fill an RSSEntry between an item's opening and closing tags. Because this state lives in
 * fields, one instance must not run two parses at once.
 */
package com.free.creative.mods.for_.minecraft.pe.utils;

import com.free.creative.mods.for_.minecraft.pe.models.rss.RSSEntry;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the items of an RSS 2.0 feed with SAX, in the order they appear.
 */
public class RSSParser extends DefaultHandler {

    private final SAXParser parser;
    private List<RSSEntry> entries;
    private RSSEntry entry;
    private final StringBuilder text = new StringBuilder();

    public RSSParser() throws Exception {
        parser = SAXParserFactory.newInstance().newSAXParser();
    }

    public List<RSSEntry> parse(InputSource source) throws Exception {
        entries = new ArrayList<RSSEntry>();
        entry = null;
        parser.parse(source, this);
        return entries;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equals("item")) {
            entry = new RSSEntry();
        }
        // Cleared at every opening tag, so at a closing tag the buffer holds only the text since
        // the last tag opened. For <title>A</title> that text is "A".
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one element's text over several calls, so the pieces are appended rather
        // than assigned.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Outside an item, for example in the channel's own title, nothing is recorded.
        if (entry == null) {
            return;
        }
        String value = text.toString().trim();
        // For example, <item><title>A</title><link>u</link></item> sets the title to "A" and the
        // link to "u", then adds the entry when the item closes.
        if (qName.equals("item")) {
            entries.add(entry);
            entry = null;
        } else if (qName.equals("title")) {
            entry.setTitle(value);
        } else if (qName.equals("link")) {
            entry.setLink(value);
        } else if (qName.equals("pubDate")) {
            entry.setPubDate(value);
        }
    }
}
